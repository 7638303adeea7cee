/*
 * Hands every window insets callback to CoreUnityUtils.applyInsets and returns the insets it gives
 * back.
 */
package com.lorrafen.core;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsApplier implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        return CoreUnityUtils.applyInsets(view, windowInsets);
    }
}
