/*
 * Two-pass drawing contract: fill a width-by-height area first, then draw its border.
 */
package com.lormetix.adn.drawing;

import android.graphics.Canvas;

public interface DrawLayer {
    void drawBackground(Canvas canvas, final int width, final int height);
    void drawBorder(Canvas canvas, final int width, final int height);
}
