/*
 * Forwards each event three times: it sends it at once with the first flag true, then posts two
 * EventDispatchTasks that differ only in the flag they pass on.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

final class EventDispatchListener implements CallContext {
    final Context2 context;

    public EventDispatchListener(Context2 ctx) {
        context = ctx;
    }

    @Override
    public final void onEvent(String eventName, List<Object> args) {
        Context2.sendEvent(context, eventName, true, false, args);
        Context2.postTask( context, new EventDispatchTask(this, eventName, false, args), false);
        Context2.postTask( context, new EventDispatchTask(this, eventName, true, args), true);
    }
}
