/*
 * GridView whose measure pass ignores the parent's height limit, so it takes the height of all its
 * rows.
 */
package com.renberix.fengchao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 高度按 AT_MOST 取最大值测量，使全部条目展开显示，不再自身滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //第二个参数，高度测量要求
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits the 30 size bits of a MeasureSpec and
        // leaves the top two bits free for the AT_MOST mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
