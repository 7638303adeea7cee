/*
 * Delivers the list of items gathered by the parent FetchTask to that task's items listener when
 * run.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

final class ItemsCallback extends Task3 {
    private FetchTask parent;
    private List items;

    public ItemsCallback(FetchTask parent,
                         List items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public final void run() {
        parent.listener.onItems(items);
    }
}
