/*
 * Recognises a drawn stroke by comparing the finger's trail with a template path from the spec
 * JSON. The trail starts on down and grows with every move and up point, and the base handler's
 * trigger test is replaced by a similarity check against a configurable minimum.
 */
package com.lormetix.adn.touch;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.lormetix.adn.math.PathMath;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PathGesture extends BaseTouchHandler {

    public final List<PointF> template;
    public final float minSimilarity;
    public final boolean reversible;
    public List<PointF> trail;

    public PathGesture(AdConfig2 config) {
        super(config);
        JSONObject json = config.json;
        if (json != null && json.length() > 0) {
            // rtdrn of 1 becomes the reversible flag that is passed to PathMath.similarity.
            reversible = json.optInt("rtdrn", 0) == 1;

            // sml is clamped to the range -1 to 1; for example 1.4 becomes 1 and -3 becomes -1.
            double min = json.optDouble("sml", 0);
            if (min > 1) {
                min = 1;
            } else if (min < -1) {
                min = -1;
            }
            minSimilarity = (float) min;

            // pts is a flat list of x, y values; an odd length gives a last point with y 0, so 5
            // values yield 3 points, matching the (length + 1) / 2 capacity.
            JSONArray points = json.optJSONArray("pts");
            if (points != null) {
                int length = points.length();
                if (length > 0) {
                    template = new ArrayList<>((length + 1) / 2);
                    for (int i = 0; i < length; i += 2) {
                        float x = (float) points.optDouble(i, 0);
                        float y = (float) points.optDouble(i + 1, 0);
                        template.add(new PointF(x, y));
                    }
                } else {
                    template = null;
                }
            } else {
                template = null;
            }
        } else {
            minSimilarity = 0;
            reversible = false;
            template = null;
        }
    }

    @Override
    public Boolean onDown(View view, MotionEvent event, PointF currentPoint) {
        // A fresh trail on each down, so earlier strokes never mix into the comparison.
        trail = new ArrayList<>(20);
        trail.add(currentPoint);
        return super.onDown(view, event, currentPoint);
    }

    @Override
    public Boolean onMove(View view, MotionEvent event, PointF downPoint, PointF currentPoint) {
        if (trail != null) {
            trail.add(currentPoint);
        }
        return super.onMove(view, event, downPoint, currentPoint);
    }

    @Override
    public boolean isInsideTrigger(View view, MotionEvent event, PointF downPoint, PointF currentPoint) {
        // Passes template and trail as they are, so either may be null: the template when pts was
        // missing or empty, the trail before the first down.
        float similarity = PathMath.similarity(template, trail, reversible);
        return similarity >= minSimilarity;
    }

    @Override
    public Boolean onUp(View view, MotionEvent event, PointF downPoint, PointF currentPoint) {
        if (trail != null) {
            trail.add(currentPoint);
        }
        return super.onUp(view, event, downPoint, currentPoint);
    }
}
