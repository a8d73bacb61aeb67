/*
 * Base dialog fragment that inflates a subclass layout, hands its views to the subclass through a
 * caching ViewHolder, and sizes and places its window from chained setters. Lifecycle order
 * matters: onCreate runs initData before reading getLayoutId, onCreateView inflates that layout
 * and calls convertView and then loadData, and onStart applies the stored dim, gravity, size,
 * animation and cancel settings. Setter values are read only in onStart, so they must be set
 * before the dialog starts. The BaseView callbacks do nothing except onErrorCode, which triggers a
 * fresh login.
 */
package com.renberix.fengchao.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.utils.DisplayUtil;
import com.renberix.fengchao.utils.SystemUtil;

public abstract class BaseDialog extends DialogFragment implements BaseView {
    private float mDimAmount = 0.5f;
    private int mMargin = 0;
    private int mWidth;
    private int mHeight;
    private int mAnimStyle = 0;
    private boolean mOutCancel = true;
    protected int mLayoutResId;
    private boolean mShowBottomEnable;
    public Context mContext;

    @Override
    public void onAttach(@Nullable Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment reads the style when it creates its dialog;
        // STYLE_NO_TITLE drops the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.basedialog_anim_style);
        // Runs before getLayoutId, so a subclass can choose its layout from data prepared here.
        initData();
        mLayoutResId = getLayoutId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mLayoutResId is set only in onCreate, and convertView binds views before loadData runs,
        // so loadData can rely on bound views.
        View v = inflater.inflate(mLayoutResId, container, false);
        convertView(ViewHolder.create(v), this);
        loadData();
        return v;
    }

    //可以重写该方法：执行数据加载
    public void loadData(){
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start, because the dialog window exists only once the dialog has been
        // created.
        initParams();
    }

    public void initData(){

    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置背景昏暗度
            params.dimAmount = mDimAmount;
            // 是否显示在底部
            if (mShowBottomEnable) {
                params.gravity = Gravity.BOTTOM;
            }
            // 设置dialog的宽高
            if (mWidth == 0) {
                params.width = SystemUtil.getScreenWidth(getContext()) - 2 * DisplayUtil.dip2px(getContext(), mMargin);
            } else {
                params.width = DisplayUtil.dip2px(getContext(),mWidth);
            }
            // A height of 0 keeps the window wrapping its content; a nonzero height goes through
            // dip2px like the width.
            if (mHeight == 0) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = DisplayUtil.dip2px(getContext(),mHeight);
            }
            // 设置dialog进入、退场的动画
            if (mAnimStyle != 0) {
                window.setWindowAnimations(mAnimStyle);
            }
            window.setAttributes(params);
        }
        // 点击空白处是否可取消
        setCancelable(mOutCancel);
    }

    public BaseDialog setDimAmout(@FloatRange(from = 0.0, to = 1.0) float dimAmout) {
        this.mDimAmount = dimAmout;
        return this;
    }

    public BaseDialog setShowBottom(boolean showBootom) {
        mShowBottomEnable = showBootom;
        return this;
    }

    /**
     * A value of 0 for either side keeps that side's default: screen width minus margins, or wrap
     * content.
     */
    public BaseDialog setSize(final int width, final int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    /**
     * Used only when the width is 0; it goes through dip2px and is applied on both sides.
     */
    public BaseDialog setMargin(int mMargin) {
        this.mMargin = mMargin;
        return this;
    }

    public BaseDialog setAnimStyle(@StyleRes int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }

    /**
     * The tag is the current time in milliseconds, so the dialog is not found again by a fixed
     * tag; returns this for chaining.
     */
    public BaseDialog show(FragmentManager manager) {
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }

    @Override
    public void onErrorCode(HttpResult result) {
        // 登录失效时重新登录
        if (result.getCode() == Constant.LOGIN_ELSEWHERE_CODE || result.getCode() == Constant.LOGIN_OVERDUE_CODE) {
            MyApp.getInstance().loginAgain();
        }
    }

    public abstract int getLayoutId();

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void hideLoading() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onProgress(int read) {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void showProgress() {
    }

    /**
     * Wraps the inflated root view and caches lookups by id, so repeated getView calls skip
     * searching the layout.
     */
    public static class ViewHolder {
        private View convertView;
        private SparseArray<View> views;

        public ViewHolder(View itemView) {
            this.convertView = itemView;
            views = new SparseArray<>();
        }

        public static ViewHolder create(View itemView) {
            return new ViewHolder(itemView);
        }

        public <T extends View> T getView(@IdRes int viewId) {
            //首先从缓存中查找view
            View view = views.get(viewId);
            //如果缓存中没有，才搜索整个布局文件
            if (view == null) {
                // A missing id stores null, which the next call treats as a cache miss and
                // searches again.
                view = convertView.findViewById(viewId);
                //将view添加到缓存
                views.put(viewId, view);
            }
            // Unchecked cast: the caller's expected type decides T, so a wrong type fails with
            // ClassCastException where the result is assigned.
            return (T) view;
        }

        public void setText(int viewId, String value) {
            // These setters require the id to exist; a missing view makes the following call throw
            // NullPointerException.
            TextView view = getView(viewId);
            view.setText(value);
        }

        /**
         * 设置字体颜色
         */
        public void setTextColor(int viewId, @ColorInt int textColor) {
            TextView view = getView(viewId);
            view.setTextColor(textColor);
        }

        /**
         * 设置背景
         */
        public void setBackgroundResource(int viewId, int resId) {
            View view = getView(viewId);
            view.setBackgroundResource(resId);
        }

        /**
         * 设置View点击
         */
        public void setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            view.setOnClickListener(listener);
        }

        public void setBackgroundColor(int viewId, @ColorInt int color) {
            View view = getView(viewId);
            view.setBackgroundColor(color);
        }

    }
}
