/*
 * Extends the standard activity lifecycle callbacks with notifications for when an activity is
 * shown or hidden.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.app.Activity;
import android.app.Application;

public interface ActivityListener extends Application.ActivityLifecycleCallbacks {
    void onActivityShown(Activity activity);

    void onActivityHidden(Activity activity);
}
