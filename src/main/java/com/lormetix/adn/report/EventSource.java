/*
 * Contract for producing an event string from an integer key.
 */
package com.lormetix.adn.report;

public interface EventSource {
    String buildEvent(int key);
}
