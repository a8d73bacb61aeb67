/*
 * Feeds an array of image URLs to an AdapterView, giving one ShapedImageView cell per URL. Each
 * cell's image is loaded through GlideUtil on every bind, and a cached holder is reused for
 * recycled cells.
 */
package com.renberix.fengchao.ui.main.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.utils.GlideUtil;

// 图文信息
public class FindsImageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Cell i shows imgs[i], and the array's length sets the cell count; an empty array gives no
     * cells.
     */
    private String[] imgs;

    public FindsImageAdapter(Context context, String[] imgs) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        return imgs.length;
    }

    @Override
    public String getItem(int position) {
        return imgs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            // Inflating against the parent with attachToRoot false applies the item layout's
            // layout params while leaving attachment to the AdapterView.
            convertView = layoutInflater.inflate(R.layout.item_finds_img,parent,false);
            holder = new ViewHolder();
            holder.siv = convertView.findViewById(R.id.siv_content);
            convertView.setTag(holder);
        }else {
            // A recycled cell returns the holder stored in its tag, so findViewById runs once per
            // inflated cell.
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is reloaded on every bind, so a recycled cell is pointed at the URL for its
        // new position.
        GlideUtil.show(context,getItem(position),holder.siv);
        return convertView;
    }

    public class ViewHolder{
        private ShapedImageView siv;
    }
}
