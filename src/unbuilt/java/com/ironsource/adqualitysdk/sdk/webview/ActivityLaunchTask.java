/*
 * Deferred step of ActivityStateListener.dispatch: when run, it resends one activity event through
 * the listener's shared context with both boolean flags false and the activity as the only
 * argument.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.app.Activity;

import java.util.Collections;

final class ActivityLaunchTask extends Task3 {
    private ActivityStateListener outer;
    private String eventName;
    private Activity activity;

    public ActivityLaunchTask(ActivityStateListener o, String name, Activity act) {
        super();
        outer = o;
        eventName = name;
        activity = act;
    }

    @Override
    public final void run() {
        Context2.sendEvent(outer.context, eventName, false, false, Collections.singletonList(activity));
    }
}
