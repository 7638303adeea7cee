/*
 * Gesture with fixed results: down and move always return false and up always returns true, so
 * through the dispatcher each up is offered for dispatch with the latest touch data just written
 * into the spec JSON. It asks for no hold and has no overlay.
 */
package com.lormetix.adn.touch;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.lormetix.adn.drawing.DrawLayer;
import com.lormetix.adn.util.ConversionUtil;

import org.json.JSONException;

/**
 * Records the touch position and view size of down, up and cancel events into the spec's JSON.
 */
public class TouchReporter implements Gesture {

    public final boolean trackTouches;
    public final AdConfig2 spec;

    public TouchReporter(AdConfig2 spec) {
        this.spec = spec;
        // A dm of 1 puts it in the dispatcher's move list; spec.json must not be null here.
        trackTouches = spec.json.optInt("dm") == 1;
    }

    @Override
    public Boolean onDown(View view, MotionEvent event, PointF currentPoint) {
        sendEvent(view, event);
        // false is a decided result, so the dispatcher still consults the listener on each down.
        return false;
    }

    @Override
    public Boolean onMove(View view, MotionEvent event, PointF downPoint, PointF currentPoint) {
        return false;
    }

    @Override
    public Boolean onUp(View view, MotionEvent event, PointF downPoint, PointF currentPoint) {
        sendEvent(view, event);
        // true lets the dispatcher lock the sequence and count a show if the listener allows it.
        return true;
    }

    @Override
    public AdConfig2 getSpec() {
        return spec;
    }

    @Override
    public boolean isDelayed() {
        return false;
    }

    @Override
    public Boolean onHold(View view, MotionEvent event, PointF downPoint, PointF currentPoint) {
        return null;
    }

    @Override
    public int getDelay() {
        return 0;
    }

    @Override
    public boolean isTracking() {
        return trackTouches;
    }

    @Override
    public void reset() {

    }

    @Override
    public DrawLayer getOverlay() {
        return null;
    }

    /**
     * Maps down, up and cancel to codes 1, 3 and 4 and returns early for any other action, so
     * moves write nothing; a cancel arrives here because handleCancel calls onUp with the cancel
     * event. Each write overwrites the previous event's keys with view-local values converted by
     * ConversionUtil, and a JSONException silently drops the rest of the update.
     */
    public final void sendEvent(View view, MotionEvent event) {
        try {
            int action;
            switch (event.getAction()) {
                default:
                    return;
                case MotionEvent.ACTION_DOWN:
                    action = 1;
                    break;

                case MotionEvent.ACTION_UP:
                    action = 3;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    action = 4;
                    break;
            }
            spec.json.put("te", action);
            spec.json.put("tx", ConversionUtil.convert(event.getX()));
            spec.json.put("ty", ConversionUtil.convert(event.getY()));
            spec.json.put("vw", ConversionUtil.convert(view.getWidth()));
            spec.json.put("vh", ConversionUtil.convert(view.getHeight()));
        } catch (JSONException ignored) {
        }
    }
}
