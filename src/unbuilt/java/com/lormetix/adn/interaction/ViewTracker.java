/*
 * Tracks which view a timer callback should inspect, combining attach and detach events with a
 * weak reference. After a detach, currentView returns null until the view is attached again.
 * Otherwise it prefers the view from the last attach and falls back to the weak reference, which
 * release drops.
 */
package com.lormetix.adn.interaction;

import android.view.View;

import com.lormetix.adn.monitor.TimerHandle;
import com.lormetix.adn.ref.WeakReference2;

public abstract class ViewTracker implements TimerHandle.Callback, View.OnAttachStateChangeListener {

    public boolean detached = false;
    public View view;
    public WeakReference2 viewRef;

    public ViewTracker(WeakReference2 viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        this.view = view;
        this.detached = false;
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        this.view = null;
        this.detached = true;
    }

    public void release() {
        this.viewRef = null;
    }

    public View currentView() {
        // detached is checked first, so it wins over both the stored view and the reference.
        if (this.detached) {
            return null;
        }
        if (this.view != null) {
            return this.view;
        }
        if (this.viewRef != null) {
            return (View) this.viewRef.get();
        }
        return null;
    }
}
