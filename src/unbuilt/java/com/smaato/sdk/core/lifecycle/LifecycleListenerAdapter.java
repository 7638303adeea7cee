/*
 * Adapts one held target to three callbacks: a Consumer that passes an observer to
 * LifecycleAdapter.notifyObserver, a ListenerSet event that only casts its listener, and a scroll
 * listener that calls ConsentRequestFragment.handleScroll. Each callback casts target to the type
 * it needs, so only callbacks that match the constructed target run without a ClassCastException.
 */
package com.smaato.sdk.core.lifecycle;

import androidx.core.widget.NestedScrollView;

import com.smaato.sdk.core.util.fi.Consumer;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;

import app.consent.ui.ConsentRequestFragment;

import kotlin.reflect.KProperty;

public final class LifecycleListenerAdapter implements Consumer, ListenerSet.Event, NestedScrollView.OnScrollChangeListener {
    public final Object target;

    /**
     * The event time and time arguments are not stored; only target is kept.
     */
    public LifecycleListenerAdapter(AnalyticsListener.EventTime eventTime, Object target, long time) {
        this.target = target;
    }

    public LifecycleListenerAdapter(Object target) {
        this.target = target;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public void accept(Object obj) {
        LifecycleAdapter.notifyObserver((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // The listener callback has an empty default body, so only the cast remains.
        ((AnalyticsListener) obj).getClass();
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        ConsentRequestFragment fragment = (ConsentRequestFragment) this.target;
        KProperty<Object>[] properties = ConsentRequestFragment.delegatedProperties;
        // All scroll offsets are dropped, so the fragment learns only that a scroll happened.
        fragment.handleScroll();
    }
}
