/*
 * Holds no state: the constructor ignores its listener and run does no work.
 */
package com.ironsource.adqualitysdk.sdk.webview;

final class DoneTask extends Task3 {
    public DoneTask(final LocalStorage.DoneListener doneListener) {
    }

    @Override
    public final void run() {
    }
}
