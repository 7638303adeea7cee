/*
 * Wraps an ad view listener and forwards each callback to it unchanged, except the Bundle form of
 * onAdViewAdLoaded. That callback adds an isBiddingAd flag to the "publisher_extra_info"
 * sub-bundle before forwarding. The loaded callback without a Bundle forwards no flag.
 */
package com.applovin.mediation.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;

class MaxAdViewAdapterListenerProxy implements MaxAdViewAdapterListener {
    /**
     * The wrapped listener receives every callback; it is not null-checked, so a null here fails
     * on the first event.
     */
    final MaxAdViewAdapterListener listener;
    /**
     * Read only in the Bundle form of onAdViewAdLoaded; putBoolean unboxes it, so it must be
     * non-null by then.
     */
    final Boolean isBiddingAd;

    public MaxAdViewAdapterListenerProxy(final MaxAdViewAdapterListener listener, final Boolean isBiddingAd) {
        this.listener = listener;
        this.isBiddingAd = isBiddingAd;
    }

    @Override
    public void onAdViewAdClicked() {
        this.listener.onAdViewAdClicked();
    }

    @Override
    public void onAdViewAdCollapsed() {
        this.listener.onAdViewAdCollapsed();
    }

    @Override
    public void onAdViewAdDisplayFailed(MaxAdapterError maxAdapterError) {
        this.listener.onAdViewAdDisplayFailed(maxAdapterError);
    }

    @Override
    public void onAdViewAdDisplayed() {
        this.listener.onAdViewAdDisplayed();
    }

    @Override
    public void onAdViewAdExpanded() {
        this.listener.onAdViewAdExpanded();
    }

    @Override
    public void onAdViewAdHidden() {
        this.listener.onAdViewAdHidden();
    }

    @Override
    public void onAdViewAdLoadFailed(MaxAdapterError adapterError) {
        this.listener.onAdViewAdLoadFailed(adapterError);
    }

    @Override
    public void onAdViewAdLoaded(final View view) {
        this.listener.onAdViewAdLoaded(view);
    }

    @Override
    public void onAdViewAdClicked(@Nullable Bundle extraInfo) {
        this.listener.onAdViewAdClicked(extraInfo);
    }

    @Override
    public void onAdViewAdCollapsed(@Nullable Bundle extraInfo) {
        this.listener.onAdViewAdCollapsed(extraInfo);
    }

    @Override
    public void onAdViewAdDisplayFailed(MaxAdapterError adapterError, @Nullable Bundle extraInfo) {
        this.listener.onAdViewAdDisplayFailed(adapterError, extraInfo);
    }

    @Override
    public void onAdViewAdDisplayed(@Nullable Bundle extraInfo) {
        this.listener.onAdViewAdDisplayed(extraInfo);
    }

    @Override
    public void onAdViewAdExpanded(@Nullable Bundle extraInfo) {
        this.listener.onAdViewAdExpanded(extraInfo);
    }

    @Override
    public void onAdViewAdHidden(@Nullable Bundle extraInfo) {
        this.listener.onAdViewAdHidden(extraInfo);
    }

    /**
     * Callers' bundles are changed in place: a non-null extraInfo leaves with
     * "publisher_extra_info" added or replaced.
     */
    @Override
    public void onAdViewAdLoaded(View view, @Nullable Bundle extraInfo) {
        // A null extraInfo becomes a fresh bundle, so the downstream listener always receives a
        // non-null one.
        if (extraInfo==null) extraInfo = new Bundle(1);
        Bundle publisherExtras = extraInfo.getBundle("publisher_extra_info");
        // Existing publisher extras are kept and only the isBiddingAd key is set or overwritten.
        // For example, {"a":1} becomes {"a":1,"isBiddingAd":true}.
        if (publisherExtras==null) publisherExtras = new Bundle(1);
        publisherExtras.putBoolean("isBiddingAd", this.isBiddingAd);
        // Written back in case the sub-bundle was newly created at the previous step.
        extraInfo.putBundle("publisher_extra_info", publisherExtras);
        this.listener.onAdViewAdLoaded(view, extraInfo);
    }
}
