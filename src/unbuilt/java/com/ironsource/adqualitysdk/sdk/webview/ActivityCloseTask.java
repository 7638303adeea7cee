/*
 * A deferred task that, when run, passes the activity it was built with to AQPreferences.update.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.app.Activity;

final class ActivityCloseTask extends Task3 {
    private Activity activity;

    public ActivityCloseTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() throws Exception {
        AQPreferences.update(activity);
    }
}
