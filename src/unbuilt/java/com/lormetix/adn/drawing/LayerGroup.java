/*
 * Combines a base BackgroundStyle with child layers and forwards every setter to the base.
 * Backgrounds paint the children first and the base last, while borders paint the base first and
 * then the children, each in insertion order.
 */
package com.lormetix.adn.drawing;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LayerGroup implements DrawLayer {

    public final BackgroundStyle base = new BackgroundStyle();
    /**
     * Created by addLayer on first use; null means no children, and hasContent relies on that.
     */
    public List children;

    public boolean setValues(final Object[] values) {
        return base.setValues(values);
    }

    public boolean setShadowParams(final int params[]) {
        return base.setShadowParams(params);
    }

    public boolean setStrokeWidth(final int width) {
        return base.setStrokeWidth(width);
    }

    public boolean setSolidColor(final int color) {
        return base.setSolidColor(color);
    }

    public boolean setStrokeColor(final int color) {
        return base.setStrokeColor(color);
    }

    public boolean setRadii(final int radii[]) {
        return base.setRadii(radii);
    }

    @Override
    public void drawBorder(final Canvas canvas, final int width, final int height) {
        base.drawBorder(canvas, width, height);

        if(children != null) {
            for (Iterator iter = children.iterator(); iter.hasNext(); ) {
                final DrawLayer layer = (DrawLayer)iter.next();
                layer.drawBorder(canvas, width, height);
            }
        }
    }

    @Override
    public void drawBackground(final Canvas canvas, final int width, final int height) {
        if(children != null) {
            for (Iterator iter = children.iterator(); iter.hasNext(); ) {
                final DrawLayer layer = (DrawLayer)iter.next();
                layer.drawBackground(canvas, width, height);
            }
        }
        // The base fill is painted after the children, so it lands on top of them where they
        // overlap.
        base.drawBackground(canvas, width, height);
    }

    public boolean hasContent() {
        // Any added child counts as content, even one that draws nothing.
        return base.hasContent() || (null != children);
    }

    public void addLayer(final DrawLayer layer) {
        if(null == this.children) {
            this.children = new ArrayList(2);
        }
        this.children.add(layer);
    }
}
