/*
 * Checks whether an activity is one of a fixed list of ad-related activity classes, and adapts the
 * activity tracker into a flow type used by this package. isAdActivity compares the activity's
 * localClassName against a set of fully qualified class names, built once from a string array.
 * Callers such as the auto-close logic use that check to tell these activities apart from other
 * screens. wrapTracker does not use the set: it asks the tracker for a state flow over three event
 * codes and wraps the result. The set is private, so changing what counts as an ad activity means
 * editing the array below.
 */
package com.lorrafen.ads

import app.activity2.ActivityTracker
import android.app.Activity

/**
 * Extension on ActivityTracker, so it needs a tracker as receiver. Each call invokes
 * asActivityInStateFlow again and builds a new ActiveClientActivityFlow around the result. A
 * caller that wants one stream should keep the returned value rather than calling this repeatedly.
 */
internal fun ActivityTracker.wrapTracker(): ActiveClientActivityFlow {
    // tracked activity event codes
    val flow = asActivityInStateFlow(100, 101, 102)
    // The tracker's flow is handed to the wrapper as it is; this function adds no filtering or
    // mapping of its own.
    return ActiveClientActivityFlow(flow)
}

/**
 * Returns true only when localClassName equals one of the listed names exactly, compared
 * whole-string and case-sensitively. A subclass, a renamed class, or a name that differs by a
 * single character or by package therefore returns false. Any activity not on the list, including
 * all of the app's own screens except the listed ones, counts as non-ad.
 */
internal fun Activity.isAdActivity(): Boolean {
    // Membership is tested on the Set built from the array, so each call is a hash lookup rather
    // than a scan of every entry. The result is not cached per activity, so every call repeats the
    // lookup.
    return localClassName in adActivityClassNames
}

/**
 * Fully qualified activity class names that count as ad activities. The list includes entries
 * under com.lorrafen packages, so isAdActivity treats those in-app screens the same way. toSet()
 * runs once, when the file's top-level properties are initialized, and collapses repeated entries,
 * so a name listed twice behaves exactly as if it were listed once. Order in the array has no
 * effect on matching, and names must be written in full to match.
 */
private val adActivityClassNames = arrayOf(
    "com.amazon.aps.ads.activity.ApsInterstitialActivity",
    "com.amazon.device.ads.DTBInterstitialActivity",
    "com.amazon.device.ads.DTBAdActivity",
    "com.smaato.sdk.ng.consent.UserConsentActivity",
    "com.smaato.sdk.ng.interstitial.activity.MraidInterstitialActivity",
    "com.smaato.sdk.ng.interstitial.activity.VastInterstitialActivity",
    "com.smaato.sdk.ng.rewarded.activity.MraidRewardedActivity",
    "com.smaato.sdk.ng.rewarded.activity.VastRewardedActivity",
    "com.smaato.sdk.ng.contentinfo.AdFeedbackActivity",
    "com.smaato.sdk.ng.utils.browser.BrowserActivity",
    "com.ironsource.sdk.controller.ControllerActivity",
    "com.ironsource.sdk.controller.InterstitialActivity",
    "com.ironsource.sdk.controller.OpenUrlActivity",
    "com.ironsource.mediationsdk.testSuite.TestSuiteActivity",
    "com.applovin.adview.AppLovinFullscreenActivity",
    "com.applovin.adview.AppLovinFullscreenImmersiveActivity",
    "com.applovin.mediation.MaxDebuggerActivity",
    "com.applovin.mediation.MaxDebuggerCmpNetworksListActivity",
    "com.applovin.mediation.MaxDebuggerDetailActivity",
    "com.applovin.mediation.MaxDebuggerTcfConsentStatusesListActivity",
    "com.applovin.sdk.AppLovinWebViewActivity",
    "com.applovin.mediation.hybridAds.MaxHybridMRecAdActivity",
    "com.applovin.mediation.hybridAds.MaxHybridNativeAdActivity",
    "com.applovin.mediation.MaxDebuggerMultiAdActivity",
    "com.applovin.mediation.MaxDebuggerAdUnitsListActivity",
    "com.applovin.mediation.MaxDebuggerAdUnitDetailActivity",
    "com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity",
    "com.applovin.mediation.MaxDebuggerWaterfallSegmentsActivity",
    "com.applovin.mediation.MaxDebuggerTestLiveNetworkActivity",
    "com.applovin.mediation.MaxDebuggerTestModeNetworkActivity",
    "com.applovin.creative.MaxCreativeDebuggerActivity",
    "com.applovin.creative.MaxCreativeDebuggerDisplayedAdActivity",
    "com.applovin.mediation.MaxDebuggerTcfInfoListActivity",
    "com.applovin.mediation.MaxDebuggerTcfStringActivity",
    "com.applovin.mediation.MaxDebuggerUnifiedFlowActivity",
    "com.applovin.mediation.MaxDebuggerAxonEventsListActivity",
    "com.facebook.ads.AudienceNetworkActivity",
    "com.google.android.gms.ads.AdActivity",
    "com.google.android.gms.common.api.GoogleApiActivity",
    "com.google.android.gms.ads.NotificationHandlerActivity",
    "com.google.android.gms.ads.OutOfContextTestingActivity",
    "com.google.android.play.core.common.PlayCoreDialogWrapperActivity",
    "com.unity3d.services.ads.adunit.AdUnitActivity",
    "com.unity3d.services.ads.adunit.AdUnitTransparentActivity",
    "com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity",
    "com.unity3d.services.ads.adunit.AdUnitSoftwareActivity",
    "com.unity3d.ironsourceads.internal.services.InlineStoreActivity",
    "com.unity3d.ads.adplayer.FullScreenWebViewDisplay",
    "com.fyber.miterix.sdk.activities.MiterixInternalBrowserActivity",
    "com.fyber.miterix.sdk.activities.MiterixFullscreenAdActivity",
    "com.fyber.miterix.sdk.activities.MiterixRichMediaVideoPlayerActivityCore",
    "com.fyber.miterix.sdk.activities.InternalStoreWebpageActivity",
    "com.fyber.miterix.sdk.activities.FyberReportAdActivity",
    "net.pubnative.lite.sdk.consent.UserConsentActivity",
    "net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity",
    "net.pubnative.lite.sdk.interstitial.activity.MraidInterstitialActivity",
    "net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity",
    "net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity",
    "net.pubnative.lite.sdk.rewarded.activity.MraidRewardedActivity",
    "net.pubnative.lite.sdk.utils.browser.BrowserActivity",
    "io.bidmachine.nativead.view.VideoPlayerActivity",
    "io.bidmachine.rendering.ad.fullscreen.FullScreenActivity",
    "io.bidmachine.iab.mraid.MraidActivity",
    "io.bidmachine.iab.vast.activity.VastActivity",
    "io.bidmachine.rendering.ad.view.ExpandActivity",
    "com.lorrafen.lanvitec.ui.LanviTecActivity",
    "com.lorrafen.rate.ui.RateActivity",
    "com.explorestack.iab.mraid.MraidActivity",
    "com.explorestack.iab.vast.activity.VastActivity",
    "com.vungle.ads.internal.ui.VungleActivity",
    "com.inmobi.ads.rendering.InMobiAdActivity",
    "com.inmobi.ads.rendering.InMobiInAppBrowserActivity",
    "com.bytedance.sdk.openadsdk.activity.TTDelegateActivity",
    "com.bytedance.sdk.openadsdk.activity.single.TTCeilingLandingPageActivity",
    "com.bytedance.sdk.openadsdk.activity.single.TTLandingPageActivity",
    "com.bytedance.sdk.openadsdk.activity.single.TTPlayableLandingPageActivity",
    "com.bytedance.sdk.openadsdk.activity.single.TTVideoLandingPageLink2Activity",
    "com.bytedance.sdk.openadsdk.activity.single.TTHistoryLandingPageActivity",
    "com.bytedance.sdk.openadsdk.activity.single.TTHistoryActivity",
    "com.bytedance.sdk.openadsdk.activity.single.TTDelegateActivity",
    "com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity",
    "com.bytedance.sdk.openadsdk.activity.single.TTAppOpenAdActivity",
    "com.bytedance.sdk.openadsdk.activity.single.TTAppOpenAdTransActivity",
    "com.bytedance.sdk.openadsdk.activity.single.TTRewardVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.TTRewardWebActivity",
    "com.bytedance.sdk.openadsdk.activity.TTFullWebActivity",
    "com.bytedance.sdk.openadsdk.activity.single.TTRewardExpressVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.single.TTFullScreenVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.single.TTFullScreenExpressVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.single.TTAdActivity",
    "com.mbridge.msdk.reward.player.MBRewardVideoActivity",
    "com.mbridge.msdk.newreward.player.MBRewardVideoActivity",
    "com.mbridge.msdk.activity.MBCommonActivity",
    "com.mbridge.msdk.out.LoadingActivity",
    "com.mbridge.msdk.config.activity.MBRewardVideoActivity",
    "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity",
    "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity",
    "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity",
    "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen.FullscreenWebviewActivity",
    "com.ogury.ad.interstitial.ui.InterstitialActivity",
    "com.ogury.ad.interstitial.ui.InterstitialAndroid8TransparentActivity",
    "com.ogury.ad.interstitial.ui.InterstitialAndroid8RotableActivity",
    "com.ogury.ad.interstitial.ui.InterstitialAndroid8RotableActivity",
    "sg.bigo.ads.ad.splash.AdSplashActivity",
    "sg.bigo.ads.ad.splash.LandscapeAdSplashActivity",
    "sg.bigo.ads.controller.form.AdFormActivity",
    "sg.bigo.ads.api.AdActivity",
    "sg.bigo.ads.api.PopupAdActivity",
    "sg.bigo.ads.api.LandingStyleableActivity",
    "sg.bigo.ads.api.LandscapeAdActivity",
    "sg.bigo.ads.api.CompanionAdActivity",
    "sg.bigo.ads.api.LandscapeCompanionAdActivity",
    "sg.bigo.ads.core.mraid.MraidVideoActivity",
    "com.chartboost.sdk.view.CBImpressionActivity",
    "com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity",
    "com.chartboost.sdk.view.FullscreenAdActivity",
    "com.lormetix.adn.ads.activity.AdActivity",
    "com.lormetix.adn.ads.activity.PortraitAdActivity",
    "com.lormetix.adn.ads.activity.LandscapeAdActivity",
    "com.lormetix.adn.ads.activity.TranslucentAdActivity",
).toSet()
