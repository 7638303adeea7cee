/*
 * Forwards each event handler to the bridge's current handler source while holding the bridge's
 * lock.
 */
package crashlytics.analytics;

import handlers.DefaultHandlerSource;
import handlers.EventHandler;
import handlers.EventHandlerSource;

public final class HandlerForwarder implements EventHandlerSource {
    public final AnalyticsBridge handler;

    public HandlerForwarder(AnalyticsBridge analyticsBridge) {
        this.handler = analyticsBridge;
    }

    @Override // handlers.EventHandlerSource
    public final void handleEvent(EventHandler eventHandler) {
        AnalyticsBridge analyticsBridge = this.handler;
        // Locking on the bridge matches the GuardedBy on its listeners list, so the add below does
        // not race other code holding that lock.
        synchronized (analyticsBridge) {
            // While the default source is active, handlers are also recorded in the bridge.
            if (analyticsBridge.handler instanceof DefaultHandlerSource) {
                analyticsBridge.listeners.add(eventHandler);
            }
            analyticsBridge.handler.handleEvent(eventHandler);
        }
    }
}
