/*
 * Closes the held ad unit session when the task runs.
 */
package com.ironsource.adqualitysdk.sdk.webview;

final class Av2Closure6 extends Task3 {
    private AdUnitSession session;

    public Av2Closure6(AdUnitSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        this.session.close();
    }
}
