/*
 * Task that delivers one event to every receiver in the list, in list order, on whichever thread
 * runs execute.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

import org.json.JSONObject;

final class EventListenersNotifier extends Task2 {

    private List<EventReceiver> eventReceivers;
    private JSONObject event;

    public EventListenersNotifier(List<EventReceiver> eventReceivers, JSONObject event) {
        this.eventReceivers = eventReceivers;
        this.event = event;
    }

    @Override
    public final void execute() {
        // A receiver that throws stops delivery to the receivers after it.
        for (EventReceiver er : eventReceivers)
            er.onEventReceived(this.event);
    }
}
