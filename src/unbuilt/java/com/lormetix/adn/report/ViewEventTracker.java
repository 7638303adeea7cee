/*
 * Supplies AbstractEventTracker's events from a View and an AdSession. The per-key event comes
 * from a GestureResolver over a GestureListener wrapping a TouchTracker for view, session and key;
 * the base event is the session's getBaseEvent.
 */
package com.lormetix.adn.report;

import android.view.View;

import com.lormetix.adn.gesture.AdSession;
import com.lormetix.adn.gesture.GestureListener;
import com.lormetix.adn.gesture.GestureResolver;
import com.lormetix.adn.gesture.TouchTracker;
import com.lormetix.adn.tracking.EventData;

public class ViewEventTracker extends AbstractEventTracker {
    public final AdSession config;
    public final View view;

    public ViewEventTracker(AdSession config, View view) {
        this.config = config;
        this.view = view;
    }

    @Override
    public String buildEvent(int key) {
        // Without both, returns an empty string and skips createEvent and createBaseEvent, which
        // dereference view and config.
        return this.config != null && this.view != null ? super.buildEvent(key) : "";
    }

    @Override
    public EventData createEvent(int key) {
        final TouchTracker tracker = new TouchTracker(this.view, this.config, key);
        final GestureListener detector = new GestureListener(this.view.getContext(), tracker);
        return new GestureResolver(this.view.getContext(), detector).resolve();
    }

    @Override
    public EventData createBaseEvent() {
        return this.config.getBaseEvent();
    }
}
