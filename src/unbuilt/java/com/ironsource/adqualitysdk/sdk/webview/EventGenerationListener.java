/*
 * Generator listener for a two-stage flow. Each generated event is recorded, then handed back to
 * the generator together with the segment applier resolved for the manager's current segment type.
 * SegmentEventCallback receives the result, and the fields are package-visible so that callback
 * and its tasks can reach listener.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class EventGenerationListener implements EventGenerator.Listener {
    final EventManager eventManager;
    final JSONArray eventArr;
    final List outputEvents;
    final AdLoadListener listener;
    public EventGenerationListener(EventManager eventManager, JSONArray eventArr, List outputEvents, AdLoadListener listener) {
        this.eventManager = eventManager;
        this.eventArr = eventArr;
        this.outputEvents = outputEvents;
        this.listener = listener;
    }
    @Override
    public void onEventGenerated(JSONObject event) {
        EventManager.getEventRecorder(eventManager).record(event);

        // The applier is resolved again for every event, so a change of segment type takes effect
        // on the next event.
        SegmentApplier segmentApplier = EventManager.getSegmentProvider(eventManager).resolve(EventManager.getSegmentType(eventManager));
        EventManager.getEventGenerator(eventManager).generate(segmentApplier, event, new SegmentEventCallback(this));
    }
}
