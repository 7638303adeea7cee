// Stand-in for the Unity LevelPlay SDK's banner sizes in dp (not served to this build).
package com.unity3d.mediation;

import android.content.Context;

public class LevelPlayAdSize {
    public static final LevelPlayAdSize BANNER = new LevelPlayAdSize(320, 50);

    private final int width;
    private final int height;

    private LevelPlayAdSize(int width, int height) { this.width = width; this.height = height; }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    /** An adaptive banner of the given width: 50 dp high on phones, 90 dp from 728 dp on. */
    public static LevelPlayAdSize createAdaptiveAdSize(Context context, int widthDp) {
        return widthDp <= 0 ? null : new LevelPlayAdSize(widthDp, widthDp >= 728 ? 90 : 50);
    }

    public static LevelPlayAdSize createCustomSize(int width, int height) { return new LevelPlayAdSize(width, height); }

    @Override
    public String toString() { return width + "x" + height; }
}
