/*
 * Shows a bottom sheet listing places the user can choose as a location, found through the AMap
 * POI search service. onViewCreated finds the views, gives the shared list to the adapter, reads
 * the "info" argument and starts a nearby search with no keyword. The keyboard's search action
 * starts a keyword search instead. Every answer goes to PoiSearchedListener, which rebuilds the
 * list with a "hide location" row and a city row at the top. Choosing a row passes it to listener
 * and hides the sheet; the cancel button also hides the sheet but reports nothing.
 */
package com.renberix.fengchao.ui.main.find;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseBottomSheetDialog;
import com.renberix.fengchao.model.LocationInfo;
import com.renberix.fengchao.ui.main.find.adapter.LocationListAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LocationListDialog extends BaseBottomSheetDialog {

    /**
     * Set by the screen that shows the sheet. A sheet the system restores has none, and a tap on
     * an item then only hides it.
     */
    public OnSelectListener listener;
    /**
     * Set by the one-argument constructor or by onAttach. PoiSearch needs it, so a sheet built
     * with the empty constructor has a context only once it is attached.
     */
    private Context context;
    /**
     * The adapter holds this same list, and each search answer rebuilds it in place.
     */
    private List<LocationInfo> mData = new ArrayList<>();
    private LocationListAdapter locationListAdapter;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;

    TextView tvCancel;
    EditText etSearch;
    RecyclerView rlLocation;
    LinearLayout llEmpty;
    /**
     * The point to search around. When it is null, the app-wide location from MyApp is used both
     * for the search and for the city row.
     */
    private LocationInfo currentInfo;

    /**
     * For the system, which recreates the sheet with this constructor; onAttach gives it the
     * context.
     */
    public LocationListDialog() {
    }

    public LocationListDialog(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_location_list, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rlLocation.setLayoutManager(layoutManager);
        locationListAdapter = new LocationListAdapter(getContext(), mData);
        rlLocation.setAdapter(locationListAdapter);
        initListener();
        // The sheet needs an arguments bundle, but the "info" entry may be absent. The value must
        // be read before loadData, which depends on it.
        currentInfo = getArguments().getParcelable("info");
        loadData();
    }

    private void initView(View view) {
        tvCancel = view.findViewById(R.id.tv_cancel);
        etSearch = view.findViewById(R.id.et_search);
        rlLocation = view.findViewById(R.id.rl_location);
        llEmpty = view.findViewById(R.id.ll_empty);
    }

    private void initListener() {
        tvCancel.setOnClickListener(v -> behavior.setState(BottomSheetBehavior.STATE_HIDDEN));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed. Returning false for other actions leaves them to
            // the EditText's normal handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideInput(v);
                loadData(etSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
        locationListAdapter.setOnItemClickListener(info -> {
            if (listener != null) {
                listener.select(info);
            }
            // Hides the sheet even when no listener is set, so the choice is then simply dropped.
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        });
    }

    private void loadData() {
        LocationInfo locationInfo = currentInfo;
        if (locationInfo == null) locationInfo = MyApp.getInstance().getLocationInfo();
        // The empty keyword and type leave the bound set below to narrow the results: a circle of
        // 5000 metres around the chosen point. The query asks for the first page only, with 10
        // places per page.
        query = new PoiSearch.Query("", "", locationInfo.getCityCode());
        query.setPageSize(10);
        query.setPageNum(1);
        try {
            poiSearch = new PoiSearch(context, query);
        } catch (AMapException e) {
            // The map service refused the search (no key or privacy consent): no answer comes.
            Log.e("LocationPoiSearch", "搜索失败：" + e.getErrorMessage());
            return;
        }
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(locationInfo.getLatitude(),
                locationInfo.getLongitude()), 5000));
        poiSearch.setOnPoiSearchListener(new PoiSearchedListener());
        poiSearch.searchPOIAsyn();
    }

    private void loadData(String text) {
        LocationInfo locationInfo = currentInfo;
        if (locationInfo == null) locationInfo = MyApp.getInstance().getLocationInfo();
        // Unlike the nearby search, this search sets no distance bound, so only the typed keyword
        // and the city code narrow the results.
        query = new PoiSearch.Query(text, "", locationInfo.getCityCode());
        query.setPageSize(10);
        query.setPageNum(1);
        try {
            // Every search builds a new query, PoiSearch and listener, and all of their answers
            // write into the same mData.
            poiSearch = new PoiSearch(context, query);
        } catch (AMapException e) {
            Log.e("LocationPoiSearch", "搜索失败：" + e.getErrorMessage());
            return;
        }
        poiSearch.setOnPoiSearchListener(new PoiSearchedListener());
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected int getHeight() {
        // Gives the base sheet the full screen height in pixels.
        return getResources().getDisplayMetrics().heightPixels;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private class PoiSearchedListener implements PoiSearch.OnPoiSearchListener {

        @Override
        public void onPoiSearched(PoiResult poiResult, int resultCode) {

            // Clears the list before adding new rows, so an empty or failed search leaves only the
            // two fixed rows.
            mData.clear();
            // A failed result code or a null result is treated as zero places, so the list still
            // gets its two fixed rows.
            ArrayList<PoiItem> pois = resultCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null
                    ? poiResult.getPois() : new ArrayList<>();
            for (PoiItem item : pois) {
                LocationInfo temp = new LocationInfo();
                temp.setLatitude(item.getLatLonPoint().getLatitude());
                temp.setLongitude(item.getLatLonPoint().getLongitude());
                temp.setProvinceName(item.getProvinceName());
                temp.setCityName(item.getCityName());
                temp.setCityCode(item.getCityCode());
                temp.setAreaName(item.getAdName());
                temp.setAddressName(item.getTitle());
                temp.setAddress(item.getSnippet());
                mData.add(temp);
            }
            Log.e("LocationPoiSearch", "搜索结果：" + new Gson().toJson(mData));
            // Inserted after the loop so the two rows stay at positions 0 and 1. For example,
            // three places give five rows: hide-location, city, then the three places.
            mData.add(0, new LocationInfo("不显示位置"));
            if (currentInfo != null) {
                mData.add(1, new LocationInfo(currentInfo.getCityName()));
            } else {
                // Uses the same fallback as loadData: without a current location, the city name
                // comes from the app-wide location.
                mData.add(1, new LocationInfo(MyApp.getInstance().getLocationInfo().getCityName()));
            }
            locationListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    }

    public interface OnSelectListener {
        void select(LocationInfo info);
    }

    private void hideInput(View v) {
        InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method reports itself active.
        if (im.isActive()) {
            im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }
}
