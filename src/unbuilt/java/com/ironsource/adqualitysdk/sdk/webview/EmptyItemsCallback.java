/*
 * Hands the parent FetchTask's listener a newly created empty list when run.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.ArrayList;

final class EmptyItemsCallback extends Task3 {
    private FetchTask parent;

    public EmptyItemsCallback(FetchTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.listener.onItems(new ArrayList<>());
    }
}
