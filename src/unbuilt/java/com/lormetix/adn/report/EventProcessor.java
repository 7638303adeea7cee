/*
 * Merges two event records using a filler value, and formats one by key.
 */
package com.lormetix.adn.report;

import com.lormetix.adn.tracking.EventData;

public interface EventProcessor {
    EventData mergeEvents(EventData session, EventData context, String NON_EXIST_VALUE);
    String formatEvent(EventData session, int key);
}
