/*
 * Holds the current event handler source and analytics provider, starting with default
 * implementations, plus a list of handlers kept under the bridge's own lock.
 */
package crashlytics.analytics;

import androidx.annotation.GuardedBy;
import androidx.compose.ui.graphics.colorspace.g_2;

import client.AnalyticsClient;

import deferred.Deferred;

import eventlog.AnalyticsProvider;
import eventlog.DefaultAnalyticsProvider;

import handlers.DefaultHandlerSource;
import handlers.EventHandler;
import handlers.EventHandlerSource;

import providers.LazyProvider;

import java.util.ArrayList;

public final class AnalyticsBridge {
    /**
     * Volatile so that a replacement written on one thread is seen by readers on other threads
     * without locking.
     */
    public volatile EventHandlerSource handler;

    @GuardedBy("this")
    public final ArrayList<EventHandler> listeners;
    public volatile AnalyticsProvider provider;

    public AnalyticsBridge(Deferred<AnalyticsClient> deferred) {
        DefaultHandlerSource defaultHandler = new DefaultHandlerSource();
        DefaultAnalyticsProvider defaultProvider = new DefaultAnalyticsProvider();
        this.handler = defaultHandler;
        this.listeners = new ArrayList<>();
        this.provider = defaultProvider;
        g_2 callback = new g_2(this);
        ((LazyProvider) deferred).addCallback(callback);
    }
}
