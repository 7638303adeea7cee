/*
 * Task that calls the listener's onDone once when it runs, on whichever thread runs it.
 */
package com.ironsource.adqualitysdk.sdk.webview;

final class ReportCallbackTask extends Task2 {

    private AdCache.DoneListener listener;

    public ReportCallbackTask(AdCache.DoneListener listener) {
        this.listener = listener;
    }

    @Override
    public final void execute() {
        listener.onDone();
    }
}
