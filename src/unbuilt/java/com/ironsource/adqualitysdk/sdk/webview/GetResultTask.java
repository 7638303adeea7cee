/*
 * Passes a value read on the storage worker to the parent GetTask's listener when TaskRunner runs
 * it.
 */
package com.ironsource.adqualitysdk.sdk.webview;

final class GetResultTask extends Task3 {
    private GetTask parent;
    private String value;

    public GetResultTask(GetTask parent,
                         String value) {
        this.parent = parent;
        this.value = value;
    }

    @Override
    public final void run() {
        parent.listener.onResult(value);
    }
}
