/*
 * Bridges the bidding flow to the InMobi SDK: it initializes the SDK with an account id, produces
 * a bid token as a signal, and loads and shows banner, interstitial and rewarded ads from bid
 * markup. Whether the SDK classes exist and whether its version is above 10.8 is held in two
 * static flags set on construction, and every entry point except the show methods and getSignal
 * checks them first. Loading and token fetching also require the SDK to report itself initialized.
 * Interstitial and rewarded ads share one instance field, so a show uses the ad from the most
 * recent fetch on the same adapter.
 */
package com.amazon.aps_inmobi_adapter;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsAdFormatUtils;
import com.amazon.aps.ads.ApsAdUtils;
import com.amazon.aps.ads.ApsLog;
import com.amazon.aps.ads.listeners.ApsAdListener;
import com.amazon.aps.bidder.adapter.ApsBidderAdViewAdapter;
import com.amazon.aps.bidder.adapter.ApsBidderAdapter;
import com.amazon.aps.bidder.adapter.ApsBidderInterstitialAdAdapter;
import com.amazon.aps.bidder.adapter.ApsBidderRewardedAdAdapter;
import com.amazon.aps.bidder.listeners.ApsBidderSDKInitializationListener;
import com.amazon.aps.bidder.status.ApsBidderSDKInitializationStatus;
import com.amazon.aps.shared.APSAnalytics;
import com.amazon.aps.shared.ApsMetrics;
import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;
import com.amazon.aps.shared.util.APSSharedUtil;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.DtbCommonUtils;
import com.amazon.device.ads.DtbDeviceData;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApsInMobiAdapter extends ApsBidderAdapter
    implements ApsBidderAdViewAdapter,
        ApsBidderInterstitialAdAdapter,
        ApsBidderRewardedAdAdapter,
        ApsInMobiAdapterConstant {

  private static final String LOGTAG = ApsInMobiAdapter.class.getSimpleName();
  /**
   * Set to SUCCESS or FAILURE by the InMobi init callback and by the early failure paths of
   * initialize.
   */
  ApsBidderSDKInitializationStatus initializationStatus;
  /**
   * Static and written by checkInMobiSDKVersion; it stays null until that check runs, and
   * getBidderSDKVersion returns it as is.
   */
  private static String inMobiSDkVersion;
  private InMobiInterstitial inMobiInterstitialAd;
  private InMobiBanner inMobiDisplayAdView;
  /**
   * getExtras rewrites the same two keys on every call, and this single map instance is what the
   * banner, the interstitial and getToken receive.
   */
  Map<String, String> extras = new HashMap<>(2);
  /**
   * Static, so shared by every adapter instance: it holds "bidderName" and, after a successful
   * fetch, "token".
   */
  private static ConcurrentHashMap<String, Object> bidderParams = new ConcurrentHashMap<>();

  private static final AtomicBoolean isSDKClassAvailable = new AtomicBoolean();
  private static final AtomicBoolean isSDKVersionValid = new AtomicBoolean();

  public static String getSignalToken(ApsInMobiAdapter adapter) {
    return adapter.getSignalTokenValue();
  }

  public static void handleTokenResult(ApsResult result, String token) {
    adapter_storeTokenResult(result, token);
  }

  private static void adapter_storeTokenResult(ApsResult result, String token) {
    // A failed or empty token result leaves any earlier token in place, so signals keep carrying
    // the previous value.
    if (result == ApsResult.SUCCESS && !DtbCommonUtils.isNullOrEmpty(token)) {
      bidderParams.put("token", token);
      ApsMetrics.customEvent("INMOBI_GET_TOKEN", "SUCCESS", null);
    } else {
      ApsMetrics.customEvent("INMOBI_GET_TOKEN", "FAILURE", null);
    }
  }

  public static void logInitializationStatus(ApsResult result, Object error) {
    logInitStatus(result, error);
  }

  private static void logInitStatus(ApsResult result, Object error) {
    // Only the result name is logged.
    ApsLog.d(LOGTAG, "Initialization Status :" + result.toString());
  }

  /**
   * Strips everything but digits, so "10a" becomes 10 and "beta" becomes 0. A digit run too long
   * for an int makes parseInt throw, which the version check catches.
   */
  private int parseVersionPart(String versionPart) {
    // Remove any non-numeric characters (e.g., alpha identifiers)
    String numericPart = versionPart.replaceAll("[^0-9]", "");
    if (numericPart.isEmpty()) {
      return 0; // Treat empty parts as 0
    }
    return Integer.parseInt(numericPart);
  }

  // Returns Map of getExtras
  private Map<String, String> getExtras() {
    extras.put("tp", "c_a9");
    extras.put("tp-ver", "1.0.0");
    return extras;
  }

  /**
   * checkInMobiSDKClassAvailability runs on every construction because it is evaluated as an
   * argument. The && short-circuit means the version check runs only when the first compareAndSet
   * succeeds, and once isSDKClassAvailable is true later constructions skip it.
   */
  public ApsInMobiAdapter() {

    // The version is only checked while the shared flags are still unset
    if (isSDKClassAvailable.compareAndSet(false, checkInMobiSDKClassAvailability())
        && isSDKVersionValid.compareAndSet(false, checkInMobiSDKVersion())) {
      ApsLog.d(LOGTAG, "InMobi SDK is available and version is valid");
    }
  }

  private boolean checkInMobiSDKClassAvailability() {
    // Emits a metric with the result so a missing SDK can be seen in analytics.
    final boolean isClassExist = APSSharedUtil.isClassExistInPackage("com.inmobi.sdk.InMobiSdk");
    ApsMetrics.customEvent("InMobi_SDK_CLASS_CHECK", String.valueOf(isClassExist), null);
    return isClassExist;
  }

  private boolean checkInMobiSDKVersion() {
    try {
      inMobiSDkVersion = InMobiSdk.getVersion();

      if (DtbCommonUtils.isNullOrEmpty(inMobiSDkVersion)) {
        ApsLog.e(LOGTAG, "InMobi SDK version is null or empty");
        return false;
      }

      // The comparison is strict: "10.8.1" passes (1 against an implied 0), while "10.8" (equal)
      // and "10.7.9" (7 below 8) both fail.
      boolean isValidVersion = compareVersions(inMobiSDkVersion, "10.8") > 0;
      if (!isValidVersion) {
        String warningString =
            "InMobi SDK version "
                + inMobiSDkVersion
                + " , is not greater than required version 10.8";
        ApsLog.d(LOGTAG, warningString);
        APSAnalytics.logEvent(
            APSEventSeverity.ERROR, APSEventType.EXCEPTION, "SDKB : " + warningString);
      }
      return isValidVersion;
    } catch (Exception e) {
      APSAnalytics.logEvent(
          APSEventSeverity.ERROR, APSEventType.EXCEPTION, "Error checking InMobi SDK version", e);
      return false;
    }
  }

  /**
   * Compares dot-separated parts numerically from left to right, treating a missing part as "0".
   * So "10.8.0" against "10.8" gives 0, and "08" against "8" also compares equal after parsing.
   * The result is the sign of the first differing part.
   */
  private int compareVersions(String version1, String version2) {
    if (version1 == version2) {
      return 1;
    }

    String[] parts1 = version1.split("\\.");
    String[] parts2 = version2.split("\\.");

    int maxLength = Math.max(parts1.length, parts2.length);

    for (int i = 0; i < maxLength; i++) {
      String part1 = i < parts1.length ? parts1[i] : "0";
      String part2 = i < parts2.length ? parts2[i] : "0";

      part1 = String.valueOf(parseVersionPart(part1));
      part2 = String.valueOf(parseVersionPart(part2));

      if (!part1.equals(part2)) {
        return Integer.compare(Integer.parseInt(part1), Integer.parseInt(part2));
      }
    }

    /*
     *  All parts are equal
     * */
    return 0;
  }

  private void init(
      Context context, String accountId, ApsBidderSDKInitializationListener listener) {
    // The completion listener records the status first and then forwards it, so
    // initializationStatus is already set when the caller's listener runs.
    InMobiSdk.init(
        context,
        accountId,
        null,
        new SdkInitializationListener() {
          @Override
          public void onInitializationComplete(@Nullable Error error) {
            if (error == null) {
              initializationStatus = ApsBidderSDKInitializationStatus.SUCCESS;
              listener.OnInitializationComplete(ApsBidderSDKInitializationStatus.SUCCESS, null);
            } else {
              initializationStatus = ApsBidderSDKInitializationStatus.FAILURE;
              listener.OnInitializationComplete(
                  ApsBidderSDKInitializationStatus.FAILURE, error.getMessage());
            }
          }
        });
  }

  @Override
  public void initialize(Context context, ApsBidderSDKInitializationListener listener) {

    // When the SDK is unavailable this returns without calling the listener, unlike the argument
    // checks that follow.
    if (!isInMobiSDKAvailable()) {
      ApsLog.d(LOGTAG, "Invalid InMobi integration");
      return;
    }
    if (getApsBidderAdapterParam() == null) {
      ApsLog.e(LOGTAG, "Null instance of ApsBidderAdapterParam");
      this.initializationStatus = ApsBidderSDKInitializationStatus.FAILURE;
      listener.OnInitializationComplete(
          ApsBidderSDKInitializationStatus.FAILURE, "Null instance of ApsBidderAdapterParam");
      return;
    }

    String accountId = getApsBidderAdapterParam().getAccountId();
    if (DtbCommonUtils.isNullOrEmpty(accountId)) {
      ApsLog.e(LOGTAG, "Null Account ID ");
      this.initializationStatus = ApsBidderSDKInitializationStatus.FAILURE;
      listener.OnInitializationComplete(ApsBidderSDKInitializationStatus.FAILURE, "Null Account Id");
      return;
    }

    if (context == null) {
      ApsLog.e(LOGTAG, "Null context ");
      this.initializationStatus = ApsBidderSDKInitializationStatus.FAILURE;
      listener.OnInitializationComplete(ApsBidderSDKInitializationStatus.FAILURE, "Null context");
      return;
    }

    try {
      // Testing mode selects DEBUG logging; otherwise only errors are logged.
      InMobiSdk.setLogLevel(
          Aps.isTestingMode() ? InMobiSdk.LogLevel.DEBUG : InMobiSdk.LogLevel.ERROR);

      // The init call is scheduled on the UI thread. The async callback only logs, and the real
      // outcome reaches the listener through the SDK's init callback.
      ApsAsyncUtil.getInstance()
          .runOnUiThreadAndAsyncCallback(
              () -> {
                init(context, accountId, listener);
                return null;
              },
              (result, error) -> logInitializationStatus(result, error));

    } catch (Exception e) {
      // Covers exceptions thrown synchronously by setLogLevel or by scheduling, not failures that
      // happen later inside init.
      this.initializationStatus = ApsBidderSDKInitializationStatus.FAILURE;
      listener.OnInitializationComplete(ApsBidderSDKInitializationStatus.FAILURE, "Exception");
      APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
    }
  }

  /**
   * Checks run in order: SDK availability, then SDK initialized, then the bridging extra. Each of
   * these failures notifies the listener, but the null-argument result is only returned as false.
   */
  private boolean isInMobiSdkInitializedAndValidateCreative(
      Context context, ApsAd ad, ApsAdListener listener) {
    if (!isInMobiSDKAvailable()) {
      ApsLog.d(LOGTAG, "Invalid InMobi integration");
      listener.onAdFailedToLoad(ad);
      return false;
    }

    boolean isValid = !ApsAdUtils.checkNullAndLogInvalidArg(context, ad, listener);
    if (!InMobiSdk.isSDKInitialized()) {
      ApsLog.e(LOGTAG, "InMobi SDK not Initialized");
      listener.onAdFailedToLoad(ad);
      return false;
    }
    if (DtbCommonUtils.isNullOrEmpty(ad.getBridgingBidderExtra())) {
      APSAnalytics.logEvent(
          APSEventSeverity.FATAL,
          APSEventType.EXCEPTION,
          "APS-SDK-BRIDGE: Bridging extra not available");
      listener.onAdFailedToLoad(ad);
      return false;
    }

    return isValid;
  }

  @Override
  public void loadAdView(Context context, ApsAd ad, ApsAdListener listener) {

    if (!isInMobiSdkInitializedAndValidateCreative(context, ad, listener)) {
      return;
    }

    // optString yields an empty string for a missing key, which the emptiness check below turns
    // into a load failure.
    String placementId = ad.getBridgingBidderExtra().optString("placementId");
    String inMobiCreativeMarkup = ad.getBridgingBidderExtra().optString("adm");

    if (DtbCommonUtils.isNullOrEmpty(placementId)
        || DtbCommonUtils.isNullOrEmpty(inMobiCreativeMarkup)) {
      String err = "Empty placement Id : " + placementId + " , or Creative";
      APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, err);
      listener.onAdFailedToLoad(ad);
      return;
    }

    try {
      // A missing or non-numeric scaling factor makes parseFloat throw, which the catch below
      // turns into a load failure.
      String scalingFactor = DtbDeviceData.getDeviceDataInstance().getParamsJson().optString("scalingFactor");

      // The format's size is scaled to pixels and rounded, for example 320 × 2.625 = 840 and 50 ×
      // 2.625 = 131.25 → 131.
      int width = Math.round(ApsAdFormatUtils.getWidth(ad.getApsAdFormat()) * Float.parseFloat(scalingFactor));
      int height = Math.round(ApsAdFormatUtils.getHeight(ad.getApsAdFormat()) * Float.parseFloat(scalingFactor));

      // A non-numeric placement id makes parseLong throw and ends in onAdFailedToLoad.
      inMobiDisplayAdView = new InMobiBanner(context, Long.parseLong(placementId));
      inMobiDisplayAdView.setExtras(getExtras());
      inMobiDisplayAdView.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
      // With auto refresh and animation off, the banner shows only the markup passed to load.
      inMobiDisplayAdView.setEnableAutoRefresh(false);
      inMobiDisplayAdView.setListener(new ApsInMobiBannerListener(listener, ad));
      inMobiDisplayAdView.setLayoutParams(
          new LinearLayout.LayoutParams(width, height));
      inMobiDisplayAdView.load(inMobiCreativeMarkup.getBytes());
      // The ad view is given only a weak reference, and the strong reference in
      // inMobiDisplayAdView is released by cleanUp.
      ad.getAdView().setViewWeakReference(new WeakReference<>(inMobiDisplayAdView));
      ApsMetrics.customEvent("INMOBI_DISPLAY_LOAD_ADVIEW", "SUCCESS", null);
    } catch (Exception e) {
      APSAnalytics.logEvent(
          APSEventSeverity.FATAL,
          APSEventType.EXCEPTION,
          LOGTAG + "_exception during InMobiDisplayView creation",
          e);
      listener.onAdFailedToLoad(ad);
    }
  }

  @Override
  public void fetchInterstitialAd(Context context, ApsAd ad, ApsAdListener listener) {

    if (!isInMobiSdkInitializedAndValidateCreative(context, ad, listener)) {
      return;
    }
    String placementId = ad.getBridgingBidderExtra().optString("placementId");
    String inMobiCreativeMarkup = ad.getBridgingBidderExtra().optString("adm");

    if (DtbCommonUtils.isNullOrEmpty(placementId)
        || DtbCommonUtils.isNullOrEmpty(inMobiCreativeMarkup)) {
      String err = "Empty placement Id : " + placementId + " , or Creative";
      APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, err);
      listener.onAdFailedToLoad(ad);
      return;
    }

    try {
      // The listener is attached at construction, before load, so load callbacks reach it.
      inMobiInterstitialAd =
          new InMobiInterstitial(
              context,
              Long.parseLong(placementId),
              new ApsInMobiInterstitialListener(listener, ad));
      inMobiInterstitialAd.setExtras(getExtras());
      inMobiInterstitialAd.load(inMobiCreativeMarkup.getBytes());
      ApsMetrics.customEvent("INMOBI_INTERSTITIAL_LOAD_AD", "SUCCESS", null);
    } catch (Exception e) {
      APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
      listener.onAdFailedToLoad(ad);
    }
  }

  @Override
  public void loadRewardedAd(Context context, ApsAd ad, ApsAdListener listener) {
    // Rewarded ads reuse the interstitial path, so the loaded ad replaces any interstitial held by
    // this instance.
    fetchInterstitialAd(context, ad, listener);
  }

  @Override
  public void cleanUp() {
    // The banner is destroyed before its reference is dropped, while the interstitial is only
    // dereferenced.
    if (null != inMobiDisplayAdView) {
      inMobiDisplayAdView.destroy();
      inMobiDisplayAdView = null;
    }
    inMobiInterstitialAd = null;
  }

  @Override
  public Map<String, Object> getSignal() {
    // The token fetch runs asynchronously and is not awaited, so the copy returned below holds
    // only a token stored by an earlier successful fetch. The first call returns just bidderName.
    ApsAsyncUtil.getInstance()
        .runAsyncAndCallback(
            () -> getSignalToken(this), (result, token) -> handleTokenResult(result, token));

    bidderParams.put("bidderName", "InMobi");
    return new HashMap<>(bidderParams);
  }

  public boolean isInMobiSDKAvailable() {
    return isSDKClassAvailable.get() && isSDKVersionValid.get();
  }

  /**
   * Returns null when the SDK is unavailable, and an empty string when it is uninitialized or
   * getToken throws. Either way handleTokenResult stores nothing.
   */
  public String processToken() {
    // validate SDK availability
    if (!isInMobiSDKAvailable()) {
      ApsLog.d(LOGTAG, "Invalid InMobi integration");
      return null;
    }

    // validate SDK is initialized
    if (!InMobiSdk.isSDKInitialized()) {
      ApsLog.e(LOGTAG, "InMobi SDK not Initialized");
      return "";
    }

    try {
      return InMobiSdk.getToken(getExtras(), null);
    } catch (Exception e) {
      APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
    }
    return "";
  }

  private String getSignalTokenValue() {
    return processToken();
  }

  @Override
  public String getAdapterSDKVersion() {
    return "1.0.0";
  }

  @Override
  public String getBidderSDKVersion() {
    return inMobiSDkVersion;
  }

  @Override
  public void showInterstitialAd(Context context, ApsAd ad, ApsAdListener listener) {
    try {
      // A missing or not-ready ad records a failure metric only, and the listener is not told.
      // Only an exception reaches onAdFailedToLoad.
      if (inMobiInterstitialAd != null && inMobiInterstitialAd.isReady()) {
        inMobiInterstitialAd.show();
        ApsMetrics.customEvent("INMOBI_INTERSTITIAL_SHOW_AD", "SUCCESS", null);
      } else {
        ApsMetrics.customEvent("INMOBI_INTERSTITIAL_SHOW_AD", "FAILURE", null);
      }

    } catch (Exception e) {
      APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, e);
      listener.onAdFailedToLoad(ad);
    }
  }

  @Override
  public void showRewaredAd(Context context, ApsAd ad, ApsAdListener listener) {
    // Shows whatever ad the shared interstitial field holds, which is the one loaded by
    // loadRewardedAd.
    showInterstitialAd(context, ad, listener);
  }
}
