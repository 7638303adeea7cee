/*
 * Builds an event string in a fixed order: the subclass's per-key event, then its base event, then
 * a merge that copies the base event's non-empty values into the per-key event, then formatting by
 * key. Both the merge and the formatting go through helper, an EventFormatter created in the
 * constructor.
 */
package com.lormetix.adn.report;

import com.lormetix.adn.tracking.EventData;

public abstract class AbstractEventTracker implements EventSource {
    public final EventProcessor helper;

    public AbstractEventTracker() {
        helper = new EventFormatter();
    }

    public abstract EventData createEvent(int key);
    public abstract EventData createBaseEvent();

    @Override
    public String buildEvent(int key) {
        EventData event;
        EventData base;
        // toString() calls throw on a missing event
        event = createEvent(key);
        event.toString();
        base = createBaseEvent();
        base.toString();
        base = mergeEvents(event, base);
        if (base != null) {
            base.toString();
        }
        return formatEvent(base, key);
    }

    public final EventData mergeEvents(EventData session, EventData context) {
        // The filler "-999" marks fields that are empty in both records.
        return helper != null
                ? helper.mergeEvents(session, context, String.valueOf(-999))
                : null;
    }

    public final String formatEvent(EventData session, int key) {
        return helper != null && session != null ? helper.formatEvent(session, key) : "";
    }
}
