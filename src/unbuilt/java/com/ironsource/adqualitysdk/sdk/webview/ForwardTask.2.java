package com.ironsource.adqualitysdk.sdk.webview;

/**
 * Hands a Task2 over to TaskRunner.execute when this task itself runs, so the work happens one
 * scheduling step later.
 */
final class ForwardTask extends Task3 {
    private Task2 task;

    public ForwardTask(Task2 t) {
        super();
        task = t;
    }

    @Override
    public final void run() {
        TaskRunner.execute(task);
    }
}
