/*
 * Holds fill, stroke, corner and shadow settings for one rectangular layer and paints them. The
 * setters return true when something visible changed, so callers can decide whether to redraw, and
 * setValues also marks the gradient for rebuilding. drawBackground clips to the rounded shape,
 * draws an optional shadow, then fills with a cached gradient shader or a solid color; drawBorder
 * strokes the outline through ShapePainter.
 */
package com.lormetix.adn.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.lormetix.adn.shape.ShapePainter;

import java.util.Arrays;

public class BackgroundStyle implements DrawLayer {

    public Paint fillPaint;
    public Paint strokePaint;

    /**
     * Gradient spec in the layout GradientFactory.createShader reads; when set it wins over
     * solidColor.
     */
    public Object values[] = null;
    public int solidColor = Color.TRANSPARENT;
    /**
     * setRadii keeps a reference to the first array it accepts and later writes changed entries
     * into that same array.
     */
    public int radii[] = null;

    public int strokeWidth = 0;
    public int strokeColor = Color.BLACK;

    /**
     * Read by drawBackground as {dx, dy, blur radius, color}.
     */
    public int shadowParams[];
    public boolean dirty = false;

    public Shader shader;
    /**
     * Size the cached shader was built for; a different size forces a rebuild.
     */
    public int lastWidth, lastHeight;

    public boolean setValues(final Object[] values) {
        if(values == this.values) {
            return false;
        } else if(this.values == null || values == null) {
            dirty = true;
        } else {
            // Slots are compared by content, so an equal but newly allocated array does not mark
            // the layer dirty.
            for(int n=0; n<4; n++) {
                if(this.values[n] instanceof int[]) {
                    if(false == Arrays.equals((int[])this.values[n], (int[])values[n])) {
                        dirty = true;
                        break;
                    }
                } else if(this.values[n] instanceof float[]) {
                    if(false == Arrays.equals((float[])this.values[n], (float[])values[n])) {
                        dirty = true;
                        break;
                    }
                } else if(this.values[n] != values[n]) {
                    dirty = true;
                    break;
                }
            }
        }
        // The dirty flag is only set here; drawBackground clears it after rebuilding the shader.
        this.values = values;
        // Returns the pending flag, so it stays true until a draw clears it, even when this call
        // changed nothing.
        return dirty;
    }

    public boolean setShadowParams(final int params[]) {
        if(shadowParams == params) return false;
        shadowParams = params;
        return true;
    }

    public boolean setStrokeWidth(final int width) {
        if(width == strokeWidth) return false;
        strokeWidth = width;
        return true;
    }

    public boolean setStrokeColor(final int color) {
        if(color == strokeColor) return false;
        strokeColor = color;
        return true;
    }

    @Override
    public void drawBorder(final Canvas canvas, final int width, final int height) {
        if(width <= 0 || height <= 0) return;
        if(strokeWidth > 0) {
            if(strokePaint == null) {
                strokePaint = new Paint();
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setAntiAlias(true);
            }
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
            ShapePainter.strokeShape(canvas, strokePaint, width, height, strokeWidth, radii);
        }
    }

    public boolean setSolidColor(final int color) {
        if(color == solidColor) return false;
        solidColor = color;
        // A solid color only shows when no gradient is set, so a change under a gradient reports
        // no redraw.
        return (values == null);
    }

    public boolean setRadii(final int radii[]) {
        if(null == radii || radii.length < 4) return false;
        if(radii == this.radii) return false;
        if(null == this.radii) {
            this.radii = radii;
            return true;
        }
        int n;
        boolean dirty = false;
        for(n=0; n<4; n++) {
            // Negative entries leave the existing radius unchanged.
            if(radii[n] >= 0 && radii[n] != this.radii[n]) {
                this.radii[n] = radii[n];
                dirty = true;
            }
        }
        return dirty;
    }

    @Override
    public void drawBackground(final Canvas canvas, final int width, final int height) {
        if(width <= 0 || height <= 0) return;
        // The clip is skipped when a shadow is drawn, since it would cut off the shadow falling
        // outside the shape.
        if(radii != null && null == shadowParams) ShapePainter.clipShape(canvas, width, height, strokeWidth, radii);

        if(shadowParams != null) {
            Paint shadowPaint = new Paint();
            shadowPaint.setShadowLayer(shadowParams[2], shadowParams[0], shadowParams[1], shadowParams[3]);
            RectF rect = new RectF(0, 0, width, height);
            if(radii != null) {
                // Only radii[0] and radii[1] serve as the x and y corner radii of the shadow
                // rectangle.
                canvas.drawRoundRect(rect, radii[0], radii[1], shadowPaint);
            } else {
                canvas.drawRect(rect, shadowPaint);
            }
        }

        if(values != null || solidColor != Color.TRANSPARENT) {
            if(fillPaint == null) {
                fillPaint = new Paint();
                fillPaint.setAntiAlias(true);
            }

            if(values != null) {
                // Rebuilt only on first use, after setValues flagged a change, or when the size
                // differs from the last draw.
                if(shader == null || dirty || lastWidth != width || lastHeight != height) {
                    shader = GradientFactory.createShader(values, width, height);
                }
                fillPaint.setShader(shader);
                dirty = false;
            } else {
                fillPaint.setShader(null);
                fillPaint.setColor(solidColor);
            }
            lastWidth = width;
            lastHeight = height;
            ShapePainter.fillShape(canvas, fillPaint, width, height, strokeWidth, radii);
        }
    }

    public boolean hasContent() {
        return (solidColor != Color.TRANSPARENT || strokeWidth != 0 || radii != null || values != null || shadowParams != null);
    }
}
