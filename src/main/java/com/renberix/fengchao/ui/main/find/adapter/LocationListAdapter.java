/*
 * Shows LocationInfo entries in a RecyclerView, where each row's look depends on its position. A
 * tap on a row hands that row's LocationInfo to the OnItemClickListener set through
 * setOnItemClickListener. Each bind sets both visibility and icon explicitly, so recycled holders
 * carry no state over from their previous position.
 */
package com.renberix.fengchao.ui.main.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.model.LocationInfo;

import java.util.List;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.ViewHolder> {

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;
    /**
     * A null list is treated as empty by getItemCount.
     */
    private List<LocationInfo> mData;
    /**
     * The click handler calls this directly, so a listener must be set before any row can be
     * tapped.
     */
    public OnItemClickListener listener;

    public LocationListAdapter(Context context, List<LocationInfo> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_location_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The first two entries show only a name with the location icon and no address line. From
        // index 2 on, both name and address are shown, with no icon.
        if (position == 0 || position == 1) {
            holder.tvAddress.setVisibility(View.GONE);
            holder.ivIcon.setImageResource(R.mipmap.ic_location);
            holder.tvName.setText(mData.get(position).getAddressName());
        } else {
            // Visibility is restored here because this holder may last have been bound at position
            // 0 or 1, where the address was hidden.
            holder.tvAddress.setVisibility(View.VISIBLE);
            // The icon is cleared so a holder recycled from one of the first two rows does not
            // keep the location icon.
            holder.ivIcon.setImageDrawable(null);
            holder.tvName.setText(mData.get(position).getAddressName());
            holder.tvAddress.setText(mData.get(position).getAddress());
        }
        holder.llLocation.setOnClickListener(v -> {
            // Uses the position captured at bind time, so the rows must be rebound after inserts
            // or removals for a tap to report the entry now shown.
            listener.onItemClick(mData.get(position));
        });
    }

    /**
     * Caches the row container, icon, name and address views once per created holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llLocation;
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            llLocation = itemView.findViewById(R.id.ll_location);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_location_name);
            tvAddress = itemView.findViewById(R.id.tv_location_address);
        }
    }

    /**
     * Receives the LocationInfo of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(LocationInfo data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
