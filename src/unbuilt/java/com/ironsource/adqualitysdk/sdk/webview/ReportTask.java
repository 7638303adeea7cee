/*
 * Posted by ActivityLifecycleTracker.dispatchAsync so that the flag-false send of an event happens
 * after the immediate flag-true send.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

final class ReportTask extends Task3 {
    private ActivityLifecycleTracker outer;
    private String eventName;
    private List params;

    public ReportTask(ActivityLifecycleTracker tracker, String s, List list) {
        super();
        outer = tracker;
        eventName = s;
        params = list;
    }

    @Override
    public final void run() {
        ActivityLifecycleTracker.dispatchEvent(outer, eventName, params);
    }
}
