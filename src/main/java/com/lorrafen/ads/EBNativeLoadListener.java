/*
 * Callback with two outcomes: a loaded native view, or failure without details.
 */
package com.lorrafen.ads;

import android.view.View;

public interface EBNativeLoadListener {
    void onNativeLoad(View nativeView);

    void onNativeLoadFailed();
}
