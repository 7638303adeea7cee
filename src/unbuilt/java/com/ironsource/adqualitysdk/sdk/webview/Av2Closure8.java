/*
 * Wraps a plain Runnable as a Task3 and runs it directly on whichever thread calls run.
 */
package com.ironsource.adqualitysdk.sdk.webview;

final class Av2Closure8 extends Task3 {
    private Runnable task;

    public Av2Closure8(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }
}
