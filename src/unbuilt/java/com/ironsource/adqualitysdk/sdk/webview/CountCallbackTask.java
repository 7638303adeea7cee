/*
 * Carries a count read on the storage worker and, when run, passes it to the count listener held
 * by the parent CountTask.
 */
package com.ironsource.adqualitysdk.sdk.webview;

final class CountCallbackTask extends Task3 {
    private CountTask parent;
    private int count;

    public CountCallbackTask(CountTask parent,
                             int count) {
        this.parent = parent;
        this.count = count;
    }

    @Override
    public final void run() {
        parent.listener.onCount(count);
    }
}
