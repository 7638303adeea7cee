/*
 * Callbacks ForegroundMonitor fires after a long pause and on the later resume.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.app.Activity;

public interface ForegroundListener {
    void onForegroundResumed(Activity activity);
    void onForegroundDelayed(Activity activity);
}
