/*
 * Posted by EventDispatchListener; when run, it sends the stored event with the first flag false
 * and its own flag as the second.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

final class EventDispatchTask extends Task2 {
    private EventDispatchListener outer;
    private String eventName;
    private boolean flag;
    private List args;

    public EventDispatchTask(EventDispatchListener listener, String s, boolean flagValue, List list) {
        super();
        outer = listener;
        eventName = s;
        flag = flagValue;
        args = list;
    }

    @Override
    public final void run() {
        Context2.sendEvent(outer.context, eventName, false, flag, args);
    }
}
