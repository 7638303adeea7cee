/*
 * Touch-tracking layout that paints itself black as soon as it is constructed, before any child is
 * added.
 */
package com.lormetix.adn.event;

import android.content.Context;
import android.graphics.Color;

/**
 * 黑色背景对象.
 */
public class BlackBackgroundView extends TouchTrackingLayout {
    public BlackBackgroundView(Context context) {
        super(context);
        applyBlackBackground();
    }

    public final void applyBlackBackground() {
        setBackgroundColor(Color.BLACK);
    }

}
