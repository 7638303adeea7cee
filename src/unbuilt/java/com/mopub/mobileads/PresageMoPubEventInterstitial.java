/*
 * Connects the Presage SDK's interstitial to the BaseAd mediation contract, with this object
 * serving as both the interstitial callback and the click callback. checkAndInitializeSdk starts
 * the SDK and turns off automatic tracking. load builds and loads the interstitial, show displays
 * it once loaded, and each SDK event is relayed to the load or interaction listener.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mopub.common.LifecycleListener;
import com.mopub.mobileads.utils.ConfigurationUtils;
import com.mopub.mobileads.utils.OguryMediationUtils;
import com.ogury.ed.OguryAdClickCallback;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;

public class PresageMoPubEventInterstitial extends BaseAd implements PresageInterstitialCallback, OguryAdClickCallback {

    public PresageInterstitial a;

    @Override
    public LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    public String getAdNetworkId() {
        return "";
    }

    @Override
    public boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) throws Exception {
        OguryMediationUtils.setMediationSettings(launcherActivity.getApplicationContext());

        // Turned off so impressions and clicks are reported only from onAdDisplayed and
        // onAdClicked.
        setAutomaticImpressionAndClickTracking(false);

        String assetKey = ConfigurationUtils.getAssetKey(adData.getExtras());
        if (!TextUtils.isEmpty(assetKey)) {
            Presage.getInstance().start(assetKey, launcherActivity.getApplicationContext());
            return true;
        }
        return false;
    }

    @Override
    public void load(Context context, AdData adData) throws Exception {
        if (adData.getExtras().isEmpty()) {
            // With empty extras the interstitial is built without an AdConfig and without a click
            // callback, so its clicks are not relayed.
            a = new PresageInterstitial(context);
            a.setInterstitialCallback(this);
            a.load();
            return;
        }

        String assetUnitId = ConfigurationUtils.getAdUnitId(adData.getExtras());
        // A null or empty ad unit id creates nothing and calls no listener.
        if (!TextUtils.isEmpty(assetUnitId)) {
            a = new PresageInterstitial(context, new AdConfig(assetUnitId));
            a.setInterstitialCallback(this);
            a.setOnAdClickedCallback(this);
            a.load();
        }
    }

    @Override
    public void show() {
        // Ignored before loading finishes or after onInvalidate.
        if(a != null && a.isLoaded()) {
            a.show();
        }
    }

    @Override
    public void onInvalidate() {
        if(a != null) {
            // Only the reference is dropped; a later show finds null and does nothing.
            a = null;
        }
    }

    @Override
    public void onAdLoaded() {
        mLoadListener.onAdLoaded();
    }

    @Override
    public void onAdError(int error) {
        mLoadListener.onAdLoadFailed(ErrorHandler.translateErrorCode(error));
    }

    @Override
    public void onAdNotLoaded() {
        mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void onAdNotAvailable() {
        mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void onAdAvailable() {
        // Empty on purpose
    }

    @Override
    public void onAdDisplayed() {
        mInteractionListener.onAdImpression();
        mInteractionListener.onAdShown();
    }

    @Override
    public void onAdClicked() {
        mInteractionListener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        // A close is reported to the interaction listener as a dismissal.
        mInteractionListener.onAdDismissed();
    }
}
