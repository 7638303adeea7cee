/*
 * A Task3 that, when run, calls the stored dispatcher with both contexts and the stored argument
 * list. The task itself is inserted at index 0 of that list for the call and removed afterwards.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

final class PendingCall extends Task3 {
    private List args;
    private Context2 context;
    private Context3 context3;
    private Dispatcher dispatcher;

    public PendingCall(List pendingArgs, Dispatcher dispatcher, Context3 context3, Context2 context) {
        this.args = pendingArgs;
        this.dispatcher = dispatcher;
        this.context3 = context3;
        this.context = context;
    }

    @Override
    public final void run() {
        // Putting the task first lets dispatched code reach the running task. The list must
        // therefore support add and remove.
        this.args.add(0, this);
        this.dispatcher.dispatch(this.context3, this.context, this.args);
        this.args.remove(0);
    }
}
