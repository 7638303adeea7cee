/*
 * Generator listener that records each generated event, then sends it through the event manager
 * with a ForwardTask built on this forwarder. That task later flushes pending events and runs task
 * if it is set.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import org.json.JSONObject;

class EventGenerationForwarder implements EventGenerator.Listener {
    final EventManager eventManager;
    /**
     * Optional follow-up task; ForwardTask checks it for null before running it.
     */
    final Task2 task;

    public EventGenerationForwarder(EventManager eventManager, Task2 task) {
        this.eventManager = eventManager;
        this.task = task;
    }

    @Override
    public void onEventGenerated(JSONObject event) {
        EventManager.getEventRecorder(eventManager).record(event);
        EventManager.sendEvent(eventManager, event, new ForwardTask(this));
    }
}
