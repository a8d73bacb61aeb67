/*
 * Shows the picked images for a post in a grid of at most nine cells, with a trailing "add" cell
 * while fewer than nine images are chosen. getItemCount sizes the grid from mData, and
 * onBindViewHolder uses the same size test to decide whether the last position is the add cell or
 * an image. Taps on the add cell, an image or its remove icon are passed to the OnClickListener
 * given through setOnClickListener, which must be set before the user can tap.
 */
package com.renberix.fengchao.ui.main.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.model.ReleaseRes;
import com.renberix.fengchao.utils.GlideUtil;

import java.util.List;

public class ReleaseGridAdapter extends RecyclerView.Adapter<ReleaseGridAdapter.ViewHolder> {

    private Context context;
    /**
     * Caps both the number of cells and, once reached, removes the add cell.
     */
    private final int mCountLimit = 9; // 最大图片数目
    private List<ReleaseRes> mData;
    private OnClickListener listener;

    public ReleaseGridAdapter(Context context, List<ReleaseRes> mData) {
        this.context = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_release_image, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Example: with 3 images the count is 4 and position 3 becomes the add cell; with 9 images
        // the count is 9 and every position shows an image.
        if (position == getItemCount() - 1 && mData.size() < mCountLimit) {
            holder.sivContent.setImageResource(R.mipmap.ic_release_add);
            holder.sivContent.setOnClickListener(v -> listener.clickAdd());

            // Hidden here and shown in the other branch, because recycled holders keep whatever
            // visibility they had before.
            holder.ivRemove.setVisibility(View.GONE);
        } else {
            holder.ivRemove.setVisibility(View.VISIBLE);

            GlideUtil.show(context, mData.get(position).getLocalPath(), holder.sivContent);

            holder.sivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this holder was bound at.
                    listener.clickItem(position);
                }
            });

            holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.clickRemove(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: 12 images give 9 cells, 4 images give 5, and a null list gives a single cell.
        if (mData != null && mData.size() >= mCountLimit) {
            return mCountLimit;
        } else {
            if (mData != null) {
                return 1 + mData.size();
            } else {
                return 1;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivRemove;
        private ShapedImageView sivContent;

        public ViewHolder(View view) {
            super(view);
            ivRemove = view.findViewById(R.id.iv_remove);
            sivContent = view.findViewById(R.id.siv_content);
        }
    }

    public interface OnClickListener {
        void clickAdd();

        void clickItem(int position);

        void clickRemove(int position);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

}
