/*
 * Callback that SendTask registers on the EventStore while the store is not ready. On completion
 * it unregisters itself and resubmits the same listener and provider through
 * AdConfig2.sendRequest, giving one retry per registration.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import com.ironsource.adqualitysdk.sdk.webview.AdConfig2.Provider;

final class RetryListener implements Callback2
{
    public RetryListener(final SendTask context, final AdLoadListener listener, final Provider provider) {
        super();
        this.outer = context;
        this.sender = listener;
        this.provider = provider;
    }
    
    @Override
    public final void onComplete() {
        // Removal comes first, so this listener is not left registered for later signals; if the
        // store is still not ready, the new SendTask registers a fresh one.
        AdConfig2.cacheOf(this.outer.adConfig).removeListener(this);
		AdConfig2.sendRequest(this.outer.adConfig, this.sender, this.provider);
    }
    
    private AdLoadListener sender;
    private SendTask outer;
    private Provider provider;
}
