// Stand-in for SHSwipeRefreshLayout: refresh is SwipeRefreshLayout's; pulling up when the list can't scroll down fires onLoading.
package com.scu.miomin.shswiperefresh.core;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Fires onLoading on the lift after an upward swipe past the touch slop, once until finishLoadmore
 * clears the flag.
 */
public class SHSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private final View circleView;
    private SHSOnRefreshListener onRefreshListener;
    private boolean loadmoreEnable = true;
    private boolean loading;
    private float downY;

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // the refresh circle, the one child SwipeRefreshLayout adds for itself
        circleView = getChildAt(0);
    }

    public void setOnRefreshListener(final SHSOnRefreshListener listener) {
        onRefreshListener = listener;
        // The two pull-state callbacks are never called here, while the library reports pull
        // progress through them.
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY - ev.getY() > touchSlop
                && loadmoreEnable && !loading && onRefreshListener != null && !listCanScrollDown()) {
            loading = true;
            onRefreshListener.onLoading();
        }
        return handled;
    }

    private boolean listCanScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != circleView) {
                return getChildAt(i).canScrollVertically(1);
            }
        }
        return false;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadmore() {
        loading = false;
    }

    public void setLoadmoreEnable(boolean loadmoreEnable) {
        this.loadmoreEnable = loadmoreEnable;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        setEnabled(refreshEnable);
    }

    public interface SHSOnRefreshListener {
        void onRefresh();

        void onLoading();

        void onRefreshPulStateChange(float percent, int state);

        void onLoadmorePullStateChange(float percent, int state);
    }
}
