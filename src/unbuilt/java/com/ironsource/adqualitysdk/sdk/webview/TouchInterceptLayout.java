/*
 * A relative layout that watches touches before its children handle them. Each intercept check
 * forwards the event to the touch tracker. Each dispatched event also goes to DetectTouchUtils.
 * Actual touch handling and measuring are left to RelativeLayout.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

final class TouchInterceptLayout extends RelativeLayout {
    private TouchTracker touchTracker;

    public TouchInterceptLayout(TouchTracker touchTracker, Context context) {
        super(context);

        this.touchTracker = touchTracker;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        TouchTracker.dispatchTouch(this.touchTracker, ev);
        // Returning the superclass result leaves interception unchanged, so children still receive
        // events and the tracker only observes them.
        return super.onInterceptTouchEvent(ev);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // This runs before the superclass dispatch, so it sees every event, including ones later
        // intercepted.
        DetectTouchUtils.viewOnTouch("com.supersonicads", this, event);
        return super.dispatchTouchEvent(event);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
