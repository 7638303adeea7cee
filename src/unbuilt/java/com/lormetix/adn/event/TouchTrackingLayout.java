/*
 * FrameLayout that watches touches on their way to its children. It keeps the down point and the
 * latest move point, and forwards down and up events to the session ViewTracker holds for this
 * view. It also reports visibility changes to an optional listener. Every event is still passed on
 * to normal dispatch.
 */
package com.lormetix.adn.event;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lormetix.adn.monitor.AdSession;
import com.lormetix.adn.tracking.ViewTracker;

/**
 * 向 {@link ViewTracker} 提供视图层次结构中的触摸事件
 */
public abstract class TouchTrackingLayout extends FrameLayout {
    public VisibilityListener visibilityListener;  // 广告显示隐藏监听器
    public PointF downPoint; // 按下时坐标
    public PointF currentPoint; // 移动时坐标

    public TouchTrackingLayout(Context context) {
        super(context);
    }

    public TouchTrackingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchTrackingLayout(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchTrackingLayout(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void notifyTracker(MotionEvent ev) {
        // Does nothing when ViewTracker has no session for this view, e.g. before it is tracked or
        // after it is untracked.
        AdSession tag = ViewTracker.getInstance().getTracked(this);
        if (tag != null) tag.recordTouch(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is not masked, so secondary-pointer actions fall to the default branch along
        // with moves.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint = new PointF(ev.getX(), ev.getY());
                notifyTracker(ev);
                break;
            case MotionEvent.ACTION_UP:
                notifyTracker(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture forgets both points, so the getters return null until the
                // next touch; a cancel is not forwarded to the tracker.
                downPoint = null;
                currentPoint = null;
                break;
            default:
                // The move point is allocated once and then updated in place on later events.
                if (currentPoint == null)
                    currentPoint = new PointF(ev.getX(), ev.getY());
                else
                    currentPoint.set(ev.getX(), ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (visibilityListener == null) return;
        // Any state other than VISIBLE, including INVISIBLE and GONE, counts as hidden;
        // changedView is not checked, so a change on an ancestor also triggers the listener.
        if (visibility == VISIBLE) visibilityListener.onShown();
        else visibilityListener.onHidden();
    }

    public void setVisibilityChangedListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public PointF getDownPoint() {
        return downPoint;
    }

    public PointF getCurrentPoint() {
        return currentPoint;
    }

    public interface VisibilityListener {
        void onShown();

        void onHidden();
    }
}
