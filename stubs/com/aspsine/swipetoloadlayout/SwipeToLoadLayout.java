// Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (SwipeToLoadLayout; not served by any registry here):
// a layout around the children swipe_refresh_header, swipe_target and swipe_load_more_footer that starts a refresh
// when the target is pulled down at its top and a load when it is pulled up at its bottom.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING_MORE = 2;

    private View header;
    private View target;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int status = IDLE;

    private final int touchSlop;
    /** How far a pull must go to start when there is no header or footer to measure it by. */
    private final int defaultPullDistance;
    private float downY;
    /** 1 while pulling down at the top, -1 while pulling up at the bottom, 0 otherwise. */
    private int dragDirection;
    private int dragOffset;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultPullDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            String name = entryName(child.getId());
            if ("swipe_refresh_header".equals(name)) {
                header = child;
            } else if ("swipe_target".equals(name)) {
                target = child;
            } else if ("swipe_load_more_footer".equals(name)) {
                footer = child;
            }
        }
        for (int i = 0; target == null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                target = child;
            }
        }
    }

    private String entryName(int id) {
        if (id == View.NO_ID) {
            return null;
        }
        try {
            return getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** true starts a refresh (and calls onRefresh) unless one or a load is running; false ends a refresh. */
    public void setRefreshing(boolean refreshing) {
        if (switchTo(REFRESHING, refreshing) && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** true starts a load (and calls onLoadMore) unless one or a refresh is running; false ends a load. */
    public void setLoadingMore(boolean loadingMore) {
        if (switchTo(LOADING_MORE, loadingMore) && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /** Enters state from IDLE (on) or leaves it for IDLE (off); true when state has just been entered. */
    private boolean switchTo(int state, boolean on) {
        if (status != (on ? IDLE : state)) {
            return false;
        }
        status = on ? state : IDLE;
        requestLayout();
        return on;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        // measureChild takes the padding off these again.
        int edgeWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int edgeHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        if (header != null) {
            measureChild(header, edgeWidth, edgeHeight);
        }
        if (footer != null) {
            measureChild(footer, edgeWidth, edgeHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop() + targetOffset();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.layout(left, top, right, top + height);
        }
        // The header sits right above the target and the footer right below it, so they come into view
        // (and are clipped away otherwise) as the target moves.
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), right, top);
        }
        if (footer != null) {
            footer.layout(left, top + height, right, top + height + footer.getMeasuredHeight());
        }
    }

    private int targetOffset() {
        if (dragDirection != 0) {
            return dragOffset;
        }
        if (status == REFRESHING && header != null) {
            return header.getMeasuredHeight();
        }
        if (status == LOADING_MORE && footer != null) {
            return -footer.getMeasuredHeight();
        }
        return 0;
    }

    private int pullDistance(View edge) {
        return edge != null && edge.getMeasuredHeight() > 0 ? edge.getMeasuredHeight() : defaultPullDistance;
    }

    private boolean targetCanScroll(int direction) {
        return target != null && target.canScrollVertically(direction);
    }

    private void startDragIfPulled(float y) {
        if (dragDirection != 0) {
            return;
        }
        float dy = y - downY;
        if (dy > touchSlop && refreshListener != null && !targetCanScroll(-1)) {
            dragDirection = 1;
            downY += touchSlop;
        } else if (dy < -touchSlop && loadMoreListener != null && !targetCanScroll(1)) {
            dragDirection = -1;
            downY -= touchSlop;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || status != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                dragOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || status != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (dragDirection != 0) {
                    // The content follows the finger at half its speed.
                    int offset = (int) ((ev.getY() - downY) / 2);
                    dragOffset = dragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset);
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP: {
                int direction = dragDirection;
                int distance = Math.abs(dragOffset);
                dragDirection = 0;
                dragOffset = 0;
                if (direction > 0 && distance >= pullDistance(header)) {
                    setRefreshing(true);
                } else if (direction < 0 && distance >= pullDistance(footer)) {
                    setLoadingMore(true);
                } else {
                    requestLayout();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                dragOffset = 0;
                requestLayout();
                return true;
            default:
                return true;
        }
    }
}
