/*
 * Connects the Presage SDK's banner view to the BaseAd mediation contract. After
 * checkAndInitializeSdk starts the SDK with the asset key, load creates the banner view, attaches
 * callback b, picks a size that fits the requested dimensions and requests the ad. getAdView hands
 * that view to the host. Callback b relays SDK events straight to the load and interaction
 * listeners, and onInvalidate destroys the view.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mopub.common.LifecycleListener;
import com.mopub.mobileads.utils.ConfigurationUtils;
import com.mopub.mobileads.utils.OguryMediationUtils;
import com.ogury.ed.OguryBannerAdSize;
import com.ogury.ed.OguryBannerAdView;
import com.ogury.ed.OguryBannerCallback;

import io.presage.Presage;

public class PresageMoPubEventBanner extends BaseAd {

    /**
     * Created on each load call and destroyed in onInvalidate; null before the first load.
     */
    public OguryBannerAdView a;

    /**
     * Callback triggered by the Presage SDK; set on the banner view before loading.
     */
    public OguryBannerCallback b = new OguryBannerCallback() {
        @Override
        public void onAdLoaded() {
            // Listeners are called without null checks, so they must be set before the SDK reports
            // events.
            mLoadListener.onAdLoaded();
        }

        @Override
        public void onAdError(int error) {
            mLoadListener.onAdLoadFailed(ErrorHandler.translateErrorCode(error));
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
        }

        @Override
        public void onAdNotLoaded() {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }

        @Override
        public void onAdClosed() {
            // Empty on purpose
        }

        @Override
        public void onAdClicked() {
            mInteractionListener.onAdClicked();
        }
    };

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
            mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }

        String assetUnitId = ConfigurationUtils.getAdUnitId(adData.getExtras());
        // A null or empty ad unit id ends the load without any listener call.
        if (TextUtils.isEmpty(assetUnitId)) {
            return;
        }

        a = new OguryBannerAdView(context, null);
        // Attached before loadAd so that the request's results reach callback b.
        a.setCallback(b);

        if (adData.getExtras().isEmpty()) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }

        // If neither size fits, the load fails as no fill before any request is made.
        OguryBannerAdSize adSize = c(adData.getAdWidth(), adData.getAdHeight());
        if (adSize == null) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }

        a.setAdSize(adSize);

        // Setting ad unit
        a.setAdUnit(assetUnitId);

        //Create ad request and send it
        a.loadAd();
    }

    /**
     * Selects the first ad size that fits the container, or null if none fits.
     */

    public final OguryBannerAdSize c(int adWidthDp, int adHeightDp) {

        // The first candidate that passes b is returned, so this order decides which size wins.
        OguryBannerAdSize smallBannerAdSize = OguryBannerAdSize.SMALL_BANNER_320x50;
        if (b(smallBannerAdSize, adWidthDp, adHeightDp)) {
            return smallBannerAdSize;
        }

        OguryBannerAdSize mediumRectangleAdSize = OguryBannerAdSize.MPU_300x250;
        if (b(mediumRectangleAdSize, adWidthDp, adHeightDp)) {
            return mediumRectangleAdSize;
        }

        return null;
    }

    /**
     * Determines if a given ad size will be properly scaled into a container of known width and height.
     */

    public final boolean b(OguryBannerAdSize candidate, int adWidthDp, int adHeightDp) {

        // Lets the container be taller than the candidate, up to but not including 1.5 times its
        // height.
        float correctionFactor = 1.5f;

        // Width only needs to be large enough, while height must also stay below the limit. For a
        // candidate of width 320 and height 50, a 320 by 74 container fits, but 320 by 75 does
        // not, since 75 is not below 1.5 × 50.
        return adHeightDp >= candidate.getHeight() &&
                adWidthDp >= candidate.getWidth() &&
                adHeightDp < correctionFactor * candidate.getHeight();
    }

    @Override
    public void onInvalidate() {
        if (null != a) {
            // The view is destroyed but the field keeps it, so getAdView still returns it
            // afterwards.
            a.destroy();
        }
    }

    @Override
    public View getAdView() {
        return a;
    }
}
