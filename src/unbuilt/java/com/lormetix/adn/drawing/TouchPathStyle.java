/*
 * Records a finger path from touch events and strokes it as a layer's border. create reads a type
 * from JSON and returns null for the passive type, and the constructor styles the Paint from the
 * same config. onTouchDown starts a subpath, onTouchMove extends it and invalidates the view, and
 * resetPath clears it unless the phase is -1.
 */
package com.lormetix.adn.drawing;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.lormetix.adn.json.TemplateParser;
import com.lormetix.adn.json.ValueParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class TouchPathStyle implements DrawLayer {

    static final int TYPE_PASSIVE = 0;
    static final int TYPE_PATH = 1;

    public final int kind;
    /**
     * A value of -1 keeps the drawn path when resetPath is called; any other value clears it.
     */
    public final int phase;
    public final Path path;
    public final Paint paint;

    public TouchPathStyle(final int kind, final JSONObject config) {
        this.kind = kind;
        phase = config.optInt("tvfo", 0);
        path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        final JSONArray dashArray = config.optJSONArray("tvd");
        int size;
        if(dashArray != null && (size=dashArray.length()) > 0) {
            // dash intervals come in on/off pairs
            if(size % 2 != 0) size = size + 1;
            float dash[] = new float[size];
            int n;
            for(n=0; n<size; n++) {
                dash[n] = TemplateParser.parseLiteral(dashArray.opt(n)).floatValue();
            }
            paint.setPathEffect(new DashPathEffect(dash, 0));
        } else {
            // Without dashes, round caps and joins keep the freehand strokes smooth.
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        final Object sizeValue = config.opt("tvs");
        if(sizeValue != null) {
            paint.setStrokeWidth(TemplateParser.parseLiteral(sizeValue).floatValue());
        }
        final String color = config.optString("tvc");
        if(!TextUtils.isEmpty(color)) {
            paint.setColor(ValueParser.getColor(TemplateParser.parseLiteral((Object)color)));
        }
    }

    @Override
    public void drawBackground(final Canvas canvas, final int width, final int height) {
    }

    @Override
    public void drawBorder(final Canvas canvas, final int width, final int height) {
        // The path is drawn only in the border pass, and only for TYPE_PATH; drawBackground does
        // nothing.
        if(kind == TYPE_PATH) canvas.drawPath(path, paint);
    }

    public void onTouchDown(final View view, final MotionEvent event) {
        switch(kind) {
            case TYPE_PATH:
                final float x = event.getX();
                final float y = event.getY();
                // moveTo starts a new subpath, so earlier strokes stay until resetPath clears
                // them.
                path.moveTo(x, y);
                break;
        }
    }

    public void resetPath(final View view, final MotionEvent event) {
        switch(phase) {
            case -1: break;
            default:
                path.reset();
                view.invalidate();
                break;
        }
    }

    public void onTouchMove(final View view, final MotionEvent event) {
        switch(kind) {
            case TYPE_PATH:
                final float x = event.getX();
                final float y = event.getY();
                path.lineTo(x, y);
                view.invalidate();
                break;
        }
    }

    public static TouchPathStyle create(final JSONObject config)
    {
        // A missing type falls back to TYPE_PASSIVE, which yields no layer.
        final int type = config.optInt("tvt", TYPE_PASSIVE);
        if(TYPE_PASSIVE == type) return null;
        return new TouchPathStyle(type, config);
    }
}
