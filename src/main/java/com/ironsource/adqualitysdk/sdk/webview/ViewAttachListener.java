/*
 * Callback pair for a view being attached to or detached from a window.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.View;

public interface ViewAttachListener {
    void onViewAttached(View v);
    void onViewDetached(View v);
}
