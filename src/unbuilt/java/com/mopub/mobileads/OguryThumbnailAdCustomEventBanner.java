/*
 * Connects a thumbnail ad from the Presage SDK to the BaseAd mediation contract.
 * checkAndInitializeSdk starts the SDK with the asset key from the extras and turns off automatic
 * tracking. load then reads size, position and filter options from the server extras into an
 * OguryThumbnailConfig, creates the thumbnail ad and a zero-size placeholder view, and starts
 * loading. The placeholder is what getAdView returns; once it is attached, its callback shows the
 * thumbnail over the hosting activity. Callbacks c and d relay SDK events to the load and
 * interaction listeners, and onInvalidate drops both references.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.LifecycleListener;
import com.mopub.mobileads.utils.ConfigurationUtils;
import com.mopub.mobileads.utils.ConversionUtils;
import com.mopub.mobileads.utils.OguryDummyBannerView;
import com.mopub.mobileads.utils.OguryMediationUtils;
import com.mopub.mobileads.utils.OguryThumbnailConfig;
import com.mopub.mobileads.utils.ViewAttachedCustomCallback;
import com.ogury.ed.OguryAdClickCallback;
import com.ogury.ed.OguryThumbnailAd;
import com.ogury.ed.OguryThumbnailAdCallback;
import com.ogury.ed.OguryThumbnailGravity;

import io.presage.Presage;
import io.presage.common.AdConfig;

import java.util.Locale;

public class OguryThumbnailAdCustomEventBanner extends BaseAd {

    /**
     * Created in load, shown from the placeholder's attach callback and cleared in onInvalidate.
     */
    public OguryThumbnailAd a;//Thumbnail banner
    /**
     * Placeholder returned by getAdView; only its attach event matters, because that is when the
     * thumbnail is shown.
     */
    public OguryDummyBannerView b;

    /**
     * Callback triggered by the Presage SDK; set on the thumbnail ad before loading.
     */
    public OguryThumbnailAdCallback c = new OguryThumbnailAdCallback() {
        @Override
        public void onAdLoaded() {
            // The load listener is notified only if set; failures below go through the interaction
            // listener if set, otherwise through the load listener if set.
            if (null != mLoadListener) {
                mLoadListener.onAdLoaded();
            }
        }

        @Override
        public void onAdError(int error) {
            if (null != mInteractionListener) {
                mInteractionListener.onAdFailed(ErrorHandler.translateErrorCode(error));
            } else if (null != mLoadListener) {
                mLoadListener.onAdLoadFailed(ErrorHandler.translateErrorCode(error));
            }
        }

        @Override
        public void onAdNotAvailable() {
            if (null != mInteractionListener) {
                mInteractionListener.onAdFailed(MoPubErrorCode.NETWORK_NO_FILL);
            } else if (null != mLoadListener) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }

        @Override
        public void onAdAvailable() {
        }

        @Override
        public void onAdDisplayed() {
            // Impression and shown are reported here by hand because automatic tracking was turned
            // off in checkAndInitializeSdk.
            if (null != mInteractionListener) {
                mInteractionListener.onAdImpression();
                mInteractionListener.onAdShown();
            }
        }

        @Override
        public void onAdNotLoaded() {
            if (null != mInteractionListener) {
                mInteractionListener.onAdFailed(MoPubErrorCode.NETWORK_NO_FILL);
            } else if (null != mLoadListener) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }

        @Override
        public void onAdClosed() {

        }
    };

    /**
     * Clicks are forwarded only to the interaction listener; with no listener set they are
     * dropped.
     */
    public OguryAdClickCallback d = new OguryAdClickCallback() {
        @Override
        public void onAdClicked() {
            if (null != mInteractionListener) {
                mInteractionListener.onAdClicked();
            }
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
    public boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) {
        OguryMediationUtils.setMediationSettings(launcherActivity.getApplicationContext());

        // Turned off so that impressions and clicks are reported only through callbacks c and d.
        setAutomaticImpressionAndClickTracking(false);
        String assetKey = ConfigurationUtils.getAssetKey(adData.getExtras());
        // A null or empty asset key leaves the SDK unstarted and returns false.
        if (!TextUtils.isEmpty(assetKey)) {
            Presage.getInstance().start(assetKey, launcherActivity.getApplicationContext());
            return true;
        }
        return false;
    }

    /**
     * Builds the placeholder's attach callback around the load context and config. The context is
     * cast to Activity, which load checks before calling this.
     */
    public final ViewAttachedCustomCallback c(final Context context, final OguryThumbnailConfig config) {
        return new ViewAttachedCustomCallback() {
            @Override
            public void onViewAttached() {
                // If onInvalidate ran before the placeholder was attached, a is null and nothing
                // is shown.
                if (null != a) {

                    // The gravity string is matched ignoring letter case and surrounding spaces; an
                    // unrecognised or empty gravity string falls back to the margin parameters.
                    final OguryThumbnailGravity gravity = parseGravity(config.gravity);
                    if (null != gravity) {
                        // If both gravity and margin parameters are set, gravity parameter has priority over margin parameters.
                        a.show((Activity) context, gravity, config.xMargin, config.yMargin);
                    } else {
                        // Both leftMargin and topMargin being 0 at the same time means that margin parameters were not set.
                        if (config.leftMargin == 0 && config.topMargin == 0) {
                            a.show((Activity) context);
                        } else {
                            a.show((Activity) context, config.leftMargin, config.topMargin);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void load(Context context, AdData adData) {

        // Presage SDK instance + Thumbnail ad
        // Validating context
        if (!(context instanceof Activity)) {
            // An Activity is required because the thumbnail is later shown with this context cast
            // to Activity.
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        // Validating potential server extras
        if (adData.getExtras().isEmpty()) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        // Retrieving extras
        OguryThumbnailConfig config = new OguryThumbnailConfig();
        // Each numeric extra goes through d: "120" gives 120, while a missing key (seen as "null")
        // or "12.5" fails to parse and gives 0.
        config.maxWidth = d(adData.getExtras().get("max_width"), 0);
        config.maxHeight = d(adData.getExtras().get("max_height"), 0);
        config.leftMargin = d(adData.getExtras().get("left_margin"), 0);
        config.topMargin = d(adData.getExtras().get("top_margin"), 0);
        config.xMargin = d(adData.getExtras().get("x_margin"), 0);
        config.yMargin = d(adData.getExtras().get("y_margin"), 0);

        if(adData.getExtras().containsKey("gravity")) {
            // The value is cast to String, so when the key is present its extra must hold a
            // string.
            config.gravity = (String)adData.getExtras().get("gravity");
        }

        if (adData.getExtras().containsKey("log_whitelisted_activities")) {
            // Boolean.valueOf is true only for "true" in any letter case; any other text, or null,
            // gives false.
            config.logWhiteListedActivities = Boolean.valueOf((String) adData.getExtras().get("log_whitelisted_activities"));
        }

        Class[] blacklistClasses = null;
        if(!TextUtils.isEmpty((CharSequence)adData.getExtras().get("blacklist"))) {
            // Entries are split on commas without trimming, so "A, B" yields "A" and " B".
            blacklistClasses = ConversionUtils.convertStringToClass(((String) adData.getExtras().get("blacklist")).split(","));
        }

        String[] whitelistPackages = null;
        if(!TextUtils.isEmpty((CharSequence)adData.getExtras().get("whitelist"))) {
            whitelistPackages = ((String) adData.getExtras().get("whitelist")).split(",");
        }

        Class[] blacklistFragments = null;
        if(!TextUtils.isEmpty((CharSequence)adData.getExtras().get("blacklist_fragments"))) {
            blacklistFragments = ConversionUtils.convertStringToClass(((String) adData.getExtras().get("blacklist_fragments")).split(","));
        }

        String[] whitelistFragmentPackages = null;
        if(!TextUtils.isEmpty((CharSequence)adData.getExtras().get("whitelist_fragments"))) {
            whitelistFragmentPackages = ((String) adData.getExtras().get("whitelist_fragments")).split(",");
        }

        if (adData.getExtras().isEmpty()) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }

        // A null or empty ad unit id ends the load with a no-fill failure and creates nothing.
        String assetUnitId = ConfigurationUtils.getAdUnitId(adData.getExtras());
        if (!TextUtils.isEmpty(assetUnitId)) {
            AdConfig adConfig = new AdConfig(assetUnitId);

            // Initializing dummy banner view
            b = new OguryDummyBannerView(context);
            // The dummy banner view takes 0 by 0 pixels
            b.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            // The attach callback captures this config, so the show position is fixed at load
            // time.
            b.setViewAttachedCustomCallback(c(context, config));

            // Each filter below is applied only when its extra was non-empty and produced entries;
            // otherwise its setter is never called.
            a = new OguryThumbnailAd(context, adConfig);

            // Validating and setting potential refinements
            if(null!=blacklistClasses && blacklistClasses.length > 0) {
                a.setBlackListActivities(blacklistClasses);
            }

            if(null!=whitelistPackages && whitelistPackages.length > 0) {
                a.setWhiteListPackages(whitelistPackages);
            }

            if(null!=whitelistFragmentPackages && whitelistFragmentPackages.length > 0) {
                a.setWhiteListFragmentPackages(whitelistFragmentPackages);
            }

            if(null!=blacklistFragments && blacklistFragments.length > 0) {
                a.setBlackListFragments(blacklistFragments);
            }

            // Runs only when log_whitelisted_activities was "true"; the Activity cast relies on
            // the check at the start of load.
            if(config.logWhiteListedActivities) {
                a.logWhiteListedActivities((Activity)context);
            }

            // Validating and setting possible max dimensions
            a.setCallback(c);
            // Both callbacks are set before load so the load result and clicks reach the
            // listeners.
            a.setOnAdClickedCallback(d);
            // The sizeless load is used only when both max values are 0; max_width "300" alone
            // calls load(300, 0).
            if (config.maxHeight == 0 && config.maxWidth == 0) {
                a.load();
            } else {
                a.load(config.maxWidth, config.maxHeight);
            }
        } else {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    /**
     * String.valueOf turns null into "null", so a missing value fails Integer.parseInt like any
     * other non-integer text. Every exception maps to defaultValue.
     */
    public final int d(Object input, int defaultValue) {
        try {
            return Integer.parseInt(String.valueOf(input));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Upper-cases with Locale.US so the result does not depend on the device locale. A name
     * matching no constant, such as "", makes valueOf throw IllegalArgumentException, and null is
     * returned.
     */
    private static OguryThumbnailGravity parseGravity(String gravity) {
        try {
            return OguryThumbnailGravity.valueOf(gravity.trim().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void onInvalidate() {
        // Releases this object's references to the ad and the placeholder; a later attach then
        // finds a null and shows nothing.
        if (null != a) {
            a = null;
        }

        if (null != b) {
            b = null;
        }
    }

    @Override
    public View getAdView() {
        // Null before load creates the placeholder and after onInvalidate.
        return b;
    }
}
