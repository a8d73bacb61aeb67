/*
 * Two-wheel picker for a province and a city, both loaded from presenters. initData requests
 * provinces. onProvinceSuccess fills the province wheel and at once requests cities for the
 * province at provinceIndex. Picking another province clears the city data and requests that
 * province's cities, and onCitySuccess refills the city wheel and resets cityIndex to 0. Confirm
 * hands the selected province and city maps to the listener. provinceStr and cityStr hold the
 * labels shown on the wheels, index-aligned with provinces and cities.
 */
package com.renberix.fengchao.dialog;

import android.os.Bundle;
import android.util.Log;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.userInfo.CityContract;
import com.renberix.fengchao.ui.main.contract.userInfo.ProvinceContract;
import com.renberix.fengchao.ui.main.presenter.userInfo.CityPresenter;
import com.renberix.fengchao.ui.main.presenter.userInfo.ProvincePresenter;
import com.renberix.fengchao.utils.ListUtil;
import com.renberix.fengchao.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择城市弹窗
 */
public class SelectCityDialog extends BaseDialog implements ProvinceContract.IView, CityContract.IView {

    /**
     * Confirm calls this without a null check.
     */
    private OnSelectListener listener;

    private WheelView wvProvince;
    private ArrayWheelAdapter provinceAdapter;
    /**
     * provinceIndex and cityIndex index into provinces and cities. Both start at 0, which selects
     * the first entries before the user scrolls.
     */
    private int provinceIndex;
    /**
     * Entry i is the "name" of provinces entry i.
     */
    private List<String> provinceStr = new ArrayList<>();

    /**
     * Entry i is the "name" of cities entry i.
     */
    private List<String> cityStr = new ArrayList<>();
    private ArrayWheelAdapter cityAdapter;

    private ProvincePresenter provincePresenter;
    /**
     * Each map is read for an "id" held as a Double and a "name" held as a String.
     */
    private List<Map<String, Object>> provinces = new ArrayList<>();
    private int provincePosition = -1;

    private CityPresenter cityPresenter;

    private List<Map<String, Object>> cities = new ArrayList<>();
    private WheelView wvCity;
    private int cityPosition = -1;
    private int cityIndex;

    public static SelectCityDialog newInstance() {
        Bundle bundle = new Bundle();
        SelectCityDialog dialog = new SelectCityDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_city;
    }

    //在initData方法中进行初始化
    @Override
    public void initData() {
        super.initData();
        // cityPresenter is created before the province request because onProvinceSuccess uses it.
        provincePresenter = new ProvincePresenter(this);
        cityPresenter = new CityPresenter(this);
        provincePresenter.province();

    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {

        wvProvince = holder.getView(R.id.wv_province);
        wvProvince.setCyclic(false);

        wvCity = holder.getView(R.id.wv_city);
        wvCity.setCyclic(false);

        // This adapter wraps provinceStr, which stays empty until provinces load.
        provinceAdapter = new ArrayWheelAdapter(provinceStr);

        wvProvince.setAdapter(provinceAdapter);

        wvProvince.setOnItemSelectedListener(pos -> {
            provinceIndex = pos;
            // The previous province's cities no longer apply; the new ones come in onCitySuccess.
            cities.clear();
            cityStr.clear();
            // cityAdapter wraps the same cityStr list that was just cleared, so the city wheel
            // shows empty until onCitySuccess.
            wvCity.setAdapter(cityAdapter);
            cityIndex = 0;
            // The id comes back as a Double and is narrowed here, so 12.0 becomes 12.
            int provinceId = ((Double) provinces.get(pos).get("id")).intValue();
            cityPresenter.city(provinceId);
        });

        // Assigned before any province selection can fire, so the listener above never sees a null
        // cityAdapter.
        cityAdapter = new ArrayWheelAdapter(cityStr);
        wvCity.setAdapter(cityAdapter);

        wvCity.setOnItemSelectedListener(pos -> {
            cityIndex = pos;
        });

        holder.getView(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        // setOnSelectListener must be called before confirm is tapped. Confirm waits until the
        // chosen province's cities have loaded; the dialog is dismissed before the callback runs.
        holder.getView(R.id.tv_confirm).setOnClickListener(v -> {
            if (cities.isEmpty()) {
                return;
            }
            dialog.dismiss();
            // cityIndex is reset to 0 on every province change, so it never points past a freshly
            // loaded list.
            listener.onConfirm(provinces.get(provinceIndex), cities.get(cityIndex));
        });
    }

    @Override
    public void onCitySuccess(HttpResult<List<Map<String, Object>>> result) {
        // An empty city result leaves the city list empty, as the province change left it, and
        // shows a toast.
        if (!ListUtil.isEmpty(result.getData())) {
            // Replaces rather than appends, so a late reply cannot mix two provinces' cities.
            cities.clear();
            cities.addAll(result.getData());

            cityStr.clear();
            for (int i = 0; i < cities.size(); i++) {
                cityStr.add((String) cities.get(i).get("name"));
            }
            cityAdapter = new ArrayWheelAdapter(cityStr);
            wvCity.setAdapter(cityAdapter);
            // Moving the wheel to 0 keeps what is shown in step with cityIndex = 0.
            wvCity.setCurrentItem(0);
            cityIndex = 0;
        } else {
            ToastUtil.showToast(getContext(), "没有城市数据");
        }
    }

    /**
     * These view callbacks are left empty, so loading and errors show nothing. A failed request
     * leaves the lists as they were, and confirm stays blocked while cities is empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onErrorCode(HttpResult resultBean) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onProvinceSuccess(HttpResult<List<Map<String, Object>>> result) {
        Log.e("获取省份", new Gson().toJson(result));
        // An empty reply leaves the province wheel unchanged and shows a toast.
        if (result.getData().size() > 0) {
            provinces.clear();
            provinces.addAll(result.getData());
            // Requests cities for the province at provinceIndex, which is 0 on first load, so the
            // city wheel fills without the user scrolling.
            int provinceId = ((Double) provinces.get(provinceIndex).get("id")).intValue();
            cityPresenter.city(provinceId);

            provinceStr.clear();
            for (int i = 0; i < provinces.size(); i++) {
                provinceStr.add((String) provinces.get(i).get("name"));
            }
            // A fresh adapter over the rebuilt provinceStr makes the wheel show the new labels.
            provinceAdapter = new ArrayWheelAdapter(provinceStr);
            wvProvince.setAdapter(provinceAdapter);
        } else {
            ToastUtil.showToast(getContext(), "没有省份数据");
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public SelectCityDialog setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Receives the raw maps, with the same "id" and "name" entries the dialog reads.
     */
    public interface OnSelectListener {
        void onConfirm(Map<String, Object> province, Map<String, Object> city);
    }
}
