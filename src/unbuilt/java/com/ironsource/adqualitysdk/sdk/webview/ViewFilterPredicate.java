/*
 * Decides whether a view is accepted by dispatching it as the only argument through the context's
 * call context and returning the response's isAllowed result.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.View;

import java.util.Collections;

final class ViewFilterPredicate implements ViewFilter {
    private Context2 context;
    private Dispatcher dispatcher;

    public ViewFilterPredicate(Context2 ctx, Dispatcher disp) {
        context = ctx;
        dispatcher = disp;
    }

    @Override
    public final boolean test(View view) {
        ResponseSettings resp = dispatcher.dispatch( Context2.callContext(context), context, Collections.singletonList(view));
        return resp.isAllowed();
    }
}
