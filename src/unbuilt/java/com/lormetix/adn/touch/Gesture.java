/*
 * Contract for one touch gesture: the dispatcher feeds it down, move, up and delayed hold events
 * with screen points and reads a Boolean result, where null leaves the gesture pending and true
 * reports a trigger.
 */
package com.lormetix.adn.touch;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.lormetix.adn.drawing.DrawLayer;

public interface Gesture {

    Boolean onDown(View view, MotionEvent event, PointF currentPoint);

    Boolean onUp(View view, MotionEvent event, PointF downPoint, PointF currentPoint);

    Boolean onMove(View view, MotionEvent event, PointF downPoint, PointF currentPoint);

    boolean isDelayed();

    AdConfig2 getSpec();

    Boolean onHold(View view, MotionEvent event, PointF downPoint, PointF currentPoint);

    int getDelay();

    boolean isTracking();

    void reset();

    DrawLayer getOverlay();
}
