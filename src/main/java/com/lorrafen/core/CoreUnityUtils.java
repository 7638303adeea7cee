package com.lorrafen.core;

import android.view.View;
import android.view.WindowInsets;

/** Window helpers of the Unity host. */
public final class CoreUnityUtils {
    private CoreUnityUtils() {
    }

    /**
     * The Unity view draws under the system bars, so the view's own handling (its fitsSystemWindows
     * setting) decides which insets it takes as padding; the rest go on to its children.
     */
    public static WindowInsets applyInsets(View view, WindowInsets windowInsets) {
        return view.onApplyWindowInsets(windowInsets);
    }
}
