/*
 * Lists previously used locations, one text row per LocationInfo showing its address name. The
 * list passed to the constructor is read directly, so changes to it appear only after the adapter
 * is notified.
 */
package com.renberix.fengchao.ui.main.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.model.LocationInfo;

import java.util.List;

public class ReleaseHistoryLocationAdapter extends RecyclerView.Adapter<ReleaseHistoryLocationAdapter.ViewHolder> {

    private Context context;
    private final int mCountLimit = 9;
    private List<LocationInfo> mData;

    public ReleaseHistoryLocationAdapter(Context context, List<LocationInfo> mData) {
        this.context = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_release_history_location, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each row shows only the address name, taken from the entry at the same position.
        holder.tvLocationHistory.setText(mData.get(position).getAddressName());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are drawn.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLocationHistory;

        public ViewHolder(View view) {
            super(view);
            tvLocationHistory = view.findViewById(R.id.tv_location_history);
        }
    }

}
