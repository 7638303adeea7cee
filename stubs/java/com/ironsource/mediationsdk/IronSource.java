// Stand-in for the ironSource SDK (com.ironsource.mediationsdk.IronSource), not served to this build: its demand-only API.
// An instance fills once IronSourceAds.init has completed and the instance id is not blank, else
// reports no fill (code 509); show calls back opened, the reward for rewarded video, then closed.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.IronSourceAds;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IronSource {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyRewarded = new HashSet<>();
    private static final Map<String, ISDemandOnlyBannerLayout> banners = new HashMap<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedListener;

    static boolean fills(String instanceId) {
        return IronSourceAds.isInitialized() && instanceId != null && !instanceId.trim().isEmpty();
    }

    static IronSourceError noFill() {
        return new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) { interstitialListener = listener; }
    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) { rewardedListener = listener; }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        MAIN.post(() -> {
            ISDemandOnlyInterstitialListener listener = interstitialListener;
            if (fills(instanceId)) {
                readyInterstitials.add(instanceId);
                if (listener != null) listener.onInterstitialAdReady(instanceId);
            } else if (listener != null) {
                listener.onInterstitialAdLoadFailed(instanceId, noFill());
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) { return readyInterstitials.contains(instanceId); }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        boolean ready = readyInterstitials.remove(instanceId);
        MAIN.post(() -> {
            ISDemandOnlyInterstitialListener listener = interstitialListener;
            if (listener == null) return;
            if (!ready) {
                listener.onInterstitialAdShowFailed(instanceId, noFill());
                return;
            }
            listener.onInterstitialAdOpened(instanceId);
            listener.onInterstitialAdClosed(instanceId);
        });
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        MAIN.post(() -> {
            ISDemandOnlyRewardedVideoListener listener = rewardedListener;
            if (fills(instanceId)) {
                readyRewarded.add(instanceId);
                if (listener != null) listener.onRewardedVideoAdLoadSuccess(instanceId);
            } else if (listener != null) {
                listener.onRewardedVideoAdLoadFailed(instanceId, noFill());
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) { return readyRewarded.contains(instanceId); }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        boolean ready = readyRewarded.remove(instanceId);
        MAIN.post(() -> {
            ISDemandOnlyRewardedVideoListener listener = rewardedListener;
            if (listener == null) return;
            if (!ready) {
                listener.onRewardedVideoAdShowFailed(instanceId, noFill());
                return;
            }
            listener.onRewardedVideoAdOpened(instanceId);
            listener.onRewardedVideoAdRewarded(instanceId);
            listener.onRewardedVideoAdClosed(instanceId);
        });
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    public static void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout layout, String instanceId) {
        banners.put(instanceId, layout);
        MAIN.post(() -> {
            if (banners.get(instanceId) != layout || layout.getBannerDemandOnlyListener() == null) return;
            if (fills(instanceId)) {
                layout.getBannerDemandOnlyListener().onBannerAdLoaded(instanceId);
                layout.getBannerDemandOnlyListener().onBannerAdShown(instanceId);
            } else {
                layout.getBannerDemandOnlyListener().onBannerAdLoadFailed(instanceId, noFill());
            }
        });
    }

    public static void destroyISDemandOnlyBanner(String instanceId) {
        ISDemandOnlyBannerLayout layout = banners.remove(instanceId);
        if (layout != null) layout.setBannerDemandOnlyListener(null);
    }
}
