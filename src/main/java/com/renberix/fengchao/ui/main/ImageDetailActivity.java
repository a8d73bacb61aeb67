/*
 * showActivity passes image URLs and a start index as extras, and initData reads them, turning a
 * missing list into an empty one and a missing index into 0. initView gives the ViewPager an
 * adapter that builds one ImageView per page on demand, loads it through GlideUtil and removes it
 * when the pager drops it. It then moves to the start page and labels it, and the page-change
 * listener keeps the label in step as the user swipes.
 */
package com.renberix.fengchao.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.utils.GlideUtil;

import java.util.ArrayList;

/**
 * Full-screen images, paged sideways, opening at the tapped one. A tap on an image closes it.
 */
public class ImageDetailActivity extends BaseActivity {

    private ViewPager vpImage;
    private TextView tvIndex;
    private ArrayList<String> urls;
    private int position;

    public static void showActivity(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_detail;
    }

    @Override
    public void initData() {
        super.initData();
        urls = getIntent().getStringArrayListExtra("urls");
        // With the empty list, getCount and showIndex can read urls without null checks.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void initView() {
        super.initView();
        vpImage = findViewById(R.id.vp_image);
        tvIndex = findViewById(R.id.tv_index);
        vpImage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView, because instantiateItem returns it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int pos) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap on any page closes the whole screen.
                imageView.setOnClickListener(v -> finish());
                GlideUtil.show(mContext, urls.get(pos), imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int pos, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps an index out of range, so 5 with 3 images lands on the last page;
        // reading getCurrentItem back labels the page actually shown.
        vpImage.setCurrentItem(position);
        showIndex(vpImage.getCurrentItem());
    }

    @Override
    public void initListener() {
        super.initListener();
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                showIndex(pos);
            }
        });
    }

    private void showIndex(int pos) {
        // The label is one-based, so page 0 of 3 URLs shows "1/3"; with no URLs it is blank.
        tvIndex.setText(urls.isEmpty() ? "" : (pos + 1) + "/" + urls.size());
    }
}
