package com.lorrafen.ads;

import java.util.Map;

/**
 * Receives ad events.
 */
public interface AdListener {
    /**
     * @param eventName name of the event
     * @param eventData additional data for event.
     * @param adType    type of the ad the event belongs to
     */
    void onAdEvent(String eventName, Map<String, String> eventData, String adType);
}
