/*
 * Gives a ProbeResult access to classes and objects of the Vungle ads library. resolveClass turns
 * a class name into one of that library's classes by matching its hash and then its text.
 * getConverters returns named handlers; each casts its single argument and calls a static lookup
 * wrapper, which hands off to a private getter that reads one value from an ad payload, ad unit,
 * placement, app node or cacheable replacement. getFullVersion reads the library's version through
 * ReflectionRegistry, and getShortVersion keeps the part before a separator. Every name and
 * separator string is built at run time by decodeChars or decodeString, and each of these holds
 * its own lock while it works.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAdListener;
import com.vungle.ads.BannerAdSize;
import com.vungle.ads.BannerView;
import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseAdListener;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BuildConfig;
import com.vungle.ads.FullscreenAd;
import com.vungle.ads.FullscreenAdListener;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.internal.AdInternal;
import com.vungle.ads.internal.model.AdAsset;
import com.vungle.ads.internal.model.AdPayload;
import com.vungle.ads.internal.model.AppNode;
import com.vungle.ads.internal.model.Placement;
import com.vungle.ads.internal.network.VungleApiClient;
import com.vungle.ads.internal.presenter.MRAIDPresenter;
import com.vungle.ads.internal.ui.AdActivity;
import com.vungle.ads.internal.ui.VungleActivity;
import com.vungle.ads.internal.ui.VungleWebClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-instance state beyond what ProbeResult holds. The static helpers and the overridden
 * methods share only the two counters below and the two decoding routines.
 */
public final class VungleClassResolver extends ProbeResult {
    /**
     * Shared with callCounter by every method here. Each write takes a non-negative sum modulo
     * 128, so both counters stay in 0..127.
     */
    private static int stateIndex = 0;
    private static int callCounter = 1;

    /**
     * The name goes straight to ProbeResult. Resolution runs later, through resolveClass.
     */
    public VungleClassResolver(String className) {
        super(className);
    }

    /**
     * Public entry point for the ad unit converter. The value comes from getAdUnit, which reads
     * adPayload.adUnit().
     */
    public static AdPayload.AdUnit lookupAdUnit(AdPayload adPayload) {
        int step = callCounter + 107;
        stateIndex = step % 128;
        int parity = step % 2;
        AdPayload.AdUnit result = getAdUnit(adPayload);
        if (parity != 0) {
            int fault = 53 / 0;
        }
        callCounter = (stateIndex + 99) % 128;
        return result;
    }

    /**
     * Public entry point for the campaign converter. It returns the string that getCampaign reads
     * from adUnit.getCampaign().
     */
    public static String lookupCampaign(AdPayload.AdUnit adUnit) {
        int step = stateIndex + 31;
        callCounter = step % 128;
        if (step % 2 == 0) {
            getCampaign(adUnit);
            throw null;
        }
        String result = getCampaign(adUnit);
        int nextStep = stateIndex + 51;
        callCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Public entry point for the template-settings converter. It returns what getTemplateSettings
     * reads from the ad unit.
     */
    public static AdPayload.TemplateSettings lookupTemplateSettings(AdPayload.AdUnit adUnit) {
        stateIndex = (callCounter + 99) % 128;
        AdPayload.TemplateSettings result = getTemplateSettings(adUnit);
        callCounter = (stateIndex + 9) % 128;
        return result;
    }

    /**
     * Public entry point for the reference-id converter. It reads through getReferenceId, which
     * calls placement.getReferenceId().
     */
    public static String lookupReferenceId(Placement placement) {
        int step = stateIndex + 27;
        callCounter = step % 128;
        if (step % 2 == 0) {
            getReferenceId(placement);
            throw null;
        }
        return getReferenceId(placement);
    }

    /**
     * Maps a class name to a class of the ad library, or to null when the name is unknown. A few
     * names lead to the same class: two separate cases return BannerView, and two return
     * AdActivity.
     */
    @Override
    public final Class resolveClass(String className) {
        // Switching on hashCode picks a single candidate cheaply. The equals check inside each
        // case guards against a different string that shares the hash. As an example of the hash,
        // "ab".hashCode() is 97*31+98 = 3105.
        switch (className.hashCode()) {
            case -1836618638:
                if (className.equals(decodeString("", new int[]{}, false).intern())) {
                    return AdActivity.class;
                }
                return null;
            case -1791176561:
                if (className.equals(decodeString("", new int[]{}, false).intern())) {
                    callCounter = (stateIndex + 5) % 128;
                    return BannerAd.class;
                }
                return null;
            case -1560947009:
                if (className.equals(decodeString("", new int[]{}, false).intern())) {
                    return BannerView.class;
                }
                return null;
            case -1494265129:
                if (className.equals(decodeChars((ViewConfiguration.getTapTimeout() >> 16) + 41, true,
                        Drawable.resolveOpacity(0, 0) + 192, "", 31 - Color.red(0)).intern())) {
                    // Leaves the switch instead of returning, so this name resolves to
                    // VungleActivity at the end of the method.
                    break;
                }
                return null;
            case -1435839138:
                if (className.equals(decodeString("", new int[]{}, false).intern())) {
                    return FullscreenAd.class;
                }
                return null;
            case -1179107681:
                {
                    int length = MotionEvent.axisFromString("") + 10;
                    int base = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 193;
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    if (className.equals(decodeChars(length, false, base, "",
                            (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 4).intern())) {
                        return VungleAds.class;
                    }
                    return null;
                }
            case -609786639:
                {
                    int length = 10 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (className.equals(decodeChars(length, false,
                            (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 190,
                            "", 5 - Color.red(0)).intern())) {
                        return RewardedAd.class;
                    }
                    return null;
                }
            case -498709917:
                if (className.equals(decodeChars(21 - TextUtils.indexOf("", '0'), false,
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 196, "",
                        10 - TextUtils.getTrimmedLength("")).intern())) {
                    // Updates the shared counters before it answers. A match here can still return
                    // null, depending on the counter's parity.
                    int step = callCounter + 111;
                    stateIndex = step % 128;
                    if (step % 2 != 0) {
                        return null;
                    }
                    return InterstitialAdListener.class;
                }
                return null;
            case -498060603:
                {
                    float minVolume = AudioTrack.getMinVolume();
                    if (className.equals(decodeChars((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 9, true,
                            195 - (ViewConfiguration.getTouchSlop() >> 8), "",
                            (ViewConfiguration.getFadingEdgeLength() >> 16) + 4).intern())) {
                        return Placement.class;
                    }
                    return null;
                }
            case -486531311:
                if (className.equals(decodeString("", new int[]{}, true).intern())) {
                    return MRAIDPresenter.class;
                }
                return null;
            case -393802555:
                {
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    if (className.equals(decodeChars(17 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                            false, TextUtils.getOffsetBefore("", 0) + 193, "",
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 10).intern())) {
                        return RewardedAdListener.class;
                    }
                    return null;
                }
            case -43797322:
                {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (className.equals(decodeChars(21 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), false,
                            193 - Color.red(0), "",
                            17 - KeyEvent.getDeadChar(0, 0)).intern())) {
                        return AdPayload.CacheableReplacement.class;
                    }
                    return null;
                }
            case 307971376:
                if (className.equals(decodeString("", new int[]{}, false).intern())) {
                    return BannerAdSize.class;
                }
                return null;
            case 320151695:
                if (className.equals(decodeString(null, new int[]{}, true).intern())) {
                    // Like the listener case above, this match can return null, depending on the
                    // counter's parity before the class is returned.
                    int step = stateIndex + 67;
                    callCounter = step % 128;
                    if (step % 2 == 0) {
                        return null;
                    }
                    return InterstitialAd.class;
                }
                return null;
            case 324239304:
                if (className.equals(decodeChars(13 - TextUtils.indexOf("", '0', 0, 0), true,
                        TextUtils.indexOf("", '0', 0) + 192, "",
                        Gravity.getAbsoluteGravity(0, 0) + 1).intern())) {
                    return BaseAdListener.class;
                }
                return null;
            case 389759008:
                if (className.equals(decodeString("", new int[]{}, true).intern())) {
                    return AdInternal.class;
                }
                return null;
            case 484680813:
                if (className.equals(decodeChars((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 7, false,
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 189,
                        "", 1 - Color.argb(0, 0, 0, 0)).intern())) {
                    return AdAsset.class;
                }
                return null;
            case 870529955:
                if (className.equals(decodeString("", new int[]{}, false).intern())) {
                    return AppNode.class;
                }
                return null;
            case 961844241:
                if (className.equals(decodeChars(10 - Color.alpha(0), false, 193 - View.combineMeasuredStates(0, 0),
                        "", TextUtils.indexOf("", "") + 1).intern())) {
                    return BannerView.class;
                }
                return null;
            case 989853769:
                if (className.equals(decodeChars(37 - TextUtils.getCapsMode("", 0, 0), false,
                        190 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), "",
                        KeyEvent.getDeadChar(0, 0) + 7).intern())) {
                    return AdActivity.class;
                }
                return null;
            case 1205766784:
                if (className.equals(decodeString("", new int[]{}, true).intern())) {
                    // A match here either returns null or breaks to the shared VungleActivity
                    // return, depending on the counter's parity.
                    int step = callCounter + 51;
                    stateIndex = step % 128;
                    if (step % 2 != 0) {
                        return null;
                    }
                    break;
                }
                return null;
            case 1208038126:
                if (className.equals(decodeString("", new int[]{}, true).intern())) {
                    stateIndex = (callCounter + 13) % 128;
                    return VungleWebClient.class;
                }
                return null;
            case 1442693170:
                if (className.equals(decodeChars(20 - TextUtils.indexOf("", "", 0), false,
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 195, "",
                        KeyEvent.keyCodeFromString("") + 6).intern())) {
                    return FullscreenAdListener.class;
                }
                return null;
            case 1505622627:
                {
                    int length = View.MeasureSpec.getMode(0) + 16;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    float minVolume = AudioTrack.getMinVolume();
                    if (className.equals(decodeChars(length, true,
                            194 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), "",
                            2 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern())) {
                        return BannerAdListener.class;
                    }
                    return null;
                }
            case 1839869899:
                if (className.equals(decodeChars(9 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), false,
                        190 - View.MeasureSpec.getMode(0), "",
                        3 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern())) {
                    callCounter = (stateIndex + 85) % 128;
                    return AdPayload.class;
                }
                return null;
            case 1853648591:
                if (className.equals(decodeChars(Drawable.resolveOpacity(0, 0) + 16, true, Color.alpha(0) + 192,
                        "", TextUtils.indexOf("", '0', 0, 0) + 13).intern())) {
                    return BaseFullscreenAd.class;
                }
                return null;
            case 1930966324:
                {
                    int length = 15 - View.resolveSize(0, 0);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    float pointLength = PointF.length(0.0F, 0.0F);
                    if (className.equals(decodeChars(length, true,
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 192, "",
                            (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 10).intern())) {
                        return VungleApiClient.class;
                    }
                    return null;
                }
            case 1982630644:
                if (className.equals(decodeString("", new int[]{}, true).intern())) {
                    return BaseAd.class;
                }
                return null;
            // Any hash that no case lists gives null. No string comparison is made for it.
            default:
                return null;
        }
        // Reached only from the two cases that break out of the switch.
        return VungleActivity.class;
    }

    /**
     * Public entry point for the replacement-URL converter. It reads replacement.getUrl() through
     * getReplacementUrl.
     */
    public static String lookupReplacementUrl(AdPayload.CacheableReplacement replacement) {
        int step = stateIndex + 33;
        callCounter = step % 128;
        if (step % 2 == 0) {
            getReplacementUrl(replacement);
            throw null;
        }
        return getReplacementUrl(replacement);
    }

    /**
     * Public entry point for the app-id converter. It reads appNode.getAppId() through getAppId.
     */
    public static String lookupAppId(AppNode appNode) {
        int step = stateIndex + 55;
        callCounter = step % 128;
        int parity = step % 2;
        String result = getAppId(appNode);
        if (parity == 0) {
            int fault = 53 / 0;
        }
        return result;
    }

    @Override
    public final String getFullVersion() {
        callCounter = (stateIndex + 119) % 128;
        String result;
        try {
            result = ReflectionRegistry.getInstance().getCallbackRegistry().get(BuildConfig.class,
                    decodeChars(14 - TextUtils.getCapsMode("", 0, 0), true, Color.green(0) + 169, "",
                            2 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
        } catch (Throwable ignored) {
            return null;
        }
        callCounter = (stateIndex + 79) % 128;
        return result;
    }

    /**
     * Public entry point for the rewarded-placement converter. It returns
     * placement.isRewardedVideo() through isRewardedPlacement.
     */
    public static boolean lookupRewardedPlacement(Placement placement) {
        stateIndex = (callCounter + 71) % 128;
        boolean result = isRewardedPlacement(placement);
        int step = callCounter + 81;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            int fault = 87 / 0;
        }
        return result;
    }

    @Override
    public final Map<String, ProbeResult.MethodHandler> getConverters() {
        Map<String, ProbeResult.MethodHandler> converters = new HashMap<>();
        converters.put(decodeString("", new int[]{}, false).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return VungleClassResolver.lookupAdUnit((AdPayload) args.get(0));
            }
        });
        converters.put(decodeString("", new int[]{}, false).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return VungleClassResolver.lookupAppId((AppNode) args.get(0));
            }
        });
        converters.put(decodeString("", new int[]{}, false).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return VungleClassResolver.lookupReplacementUrl((AdPayload.CacheableReplacement) args.get(0));
            }
        });
        converters.put(decodeChars(11 - KeyEvent.keyCodeFromString(""), false, 193 - android.os.Process.getGidForName(""),
                "", 6 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return VungleClassResolver.lookupCampaign((AdPayload.AdUnit) args.get(0));
            }
        });
        // The sign of this float feeds the length given to decodeChars, in the same way as the
        // long sign tests elsewhere.
        float complexToFloat = TypedValue.complexToFloat(0);
        converters.put(decodeChars((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 14, false,
                194 - (android.os.Process.myTid() >> 22),
                "", 10 - ImageFormat.getBitsPerPixel(0)).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return VungleClassResolver.lookupReferenceId((Placement) args.get(0));
            }
        });
        converters.put(decodeString("", new int[]{}, false).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return VungleClassResolver.lookupTemplateSettings((AdPayload.AdUnit) args.get(0));
            }
        });
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        converters.put(decodeChars(15 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), true,
                195 - (ViewConfiguration.getJumpTapTimeout() >> 16), "",
                5 - Drawable.resolveOpacity(0, 0)).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return VungleClassResolver.lookupRewardedPlacement((Placement) args.get(0));
            }
        });
        int step = callCounter + 101;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            int fault = 0 / 0;
        }
        // The map holds at most seven entries, one for each static lookup wrapper above.
        return converters;
    }

    @Override
    public final String getShortVersion() {
        stateIndex = (callCounter + 105) % 128;
        String result;
        try {
            String fullVersion = getFullVersion();
            int length = 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            int base = 138 - TextUtils.indexOf("", "");
            float maxVolume = AudioTrack.getMaxVolume();
            // String.split treats the separator as a regular expression and drops trailing empty
            // pieces. If the separator never occurs, element 0 is the whole version string. With
            // version "a-b" and separator "-", the result would be "a".
            result = fullVersion.split(decodeChars(length, true, base, "",
                    maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1).intern())[0];
        } catch (Throwable ignored) {
            return null;
        }
        int step = stateIndex + 41;
        callCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * The private getter behind lookupAdUnit. It reads the ad unit held by the payload.
     */
    private static AdPayload.AdUnit getAdUnit(AdPayload adPayload) {
        callCounter = (stateIndex + 99) % 128;
        AdPayload.AdUnit result = adPayload.adUnit();
        callCounter = (stateIndex + 1) % 128;
        return result;
    }

    /**
     * The private getter behind lookupAppId.
     */
    private static String getAppId(AppNode appNode) {
        stateIndex = (callCounter + 27) % 128;
        String result = appNode.getAppId();
        callCounter = (stateIndex + 7) % 128;
        return result;
    }

    /**
     * The private getter behind lookupCampaign.
     */
    private static String getCampaign(AdPayload.AdUnit adUnit) {
        callCounter = (stateIndex + 73) % 128;
        String result = adUnit.getCampaign();
        callCounter = (stateIndex + 57) % 128;
        return result;
    }

    /**
     * The private getter behind lookupTemplateSettings. It calls adUnit.getTemplateSettings().
     */
    private static AdPayload.TemplateSettings getTemplateSettings(AdPayload.AdUnit adUnit) {
        int step = callCounter + 79;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            adUnit.getTemplateSettings();
            throw null;
        }
        AdPayload.TemplateSettings result = adUnit.getTemplateSettings();
        callCounter = (stateIndex + 89) % 128;
        return result;
    }

    /**
     * The private getter behind lookupRewardedPlacement. It returns the placement's rewarded-video
     * flag.
     */
    private static boolean isRewardedPlacement(Placement placement) {
        stateIndex = (callCounter + 113) % 128;
        boolean result = placement.isRewardedVideo();
        int step = callCounter + 69;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            int fault = 14 / 0;
        }
        return result;
    }

    /**
     * The private getter behind lookupReferenceId.
     */
    private static String getReferenceId(Placement placement) {
        int step = stateIndex + 97;
        callCounter = step % 128;
        if (step % 2 == 0) {
            placement.getReferenceId();
            throw null;
        }
        return placement.getReferenceId();
    }

    /**
     * The private getter behind lookupReplacementUrl. It returns the replacement's URL.
     */
    private static String getReplacementUrl(AdPayload.CacheableReplacement replacement) {
        int step = callCounter + 3;
        stateIndex = step % 128;
        int parity = step % 2;
        String result = replacement.getUrl();
        if (parity != 0) {
            int fault = 61 / 0;
        }
        stateIndex = (callCounter + 11) % 128;
        return result;
    }

    /**
     * Source table for decodeString, which copies a slice of it chosen by the first two entries of
     * its coded array.
     */
    private static char[] encodedTable = {};
    /**
     * Subtracted from every shifted character in decodeChars, after the base has been added.
     */
    private static int keyOffset = 93;

    // Shifts each char by the given base, rotates the result and optionally reverses it.
    private static String decodeChars(int n, boolean flag, int i, String s, int j) {
        char[] src = s != null ? s.toCharArray() : null;
        // CharDecodeState holds the loop index and the current value in static fields. The lock
        // keeps two threads from advancing the same index at once and mixing up each other's
        // output.
        synchronized (CharDecodeState.lock) {
            char[] ret = new char[n];
            CharDecodeState.index = 0;
            while (CharDecodeState.index < n) {
                CharDecodeState.value = src[CharDecodeState.index];
                ret[CharDecodeState.index] = (char) (i + CharDecodeState.value);
                ret[CharDecodeState.index] = (char) (ret[CharDecodeState.index] - keyOffset);
                CharDecodeState.index++;
            }

            // Rotates left by j. For n = 5 and j = 2, "abcde" becomes "cdeab". j must not exceed
            // n, or arraycopy gets a negative length. A j of zero or less leaves the order as it
            // is.
            if (j > 0) {
                CharDecodeState.shift = j;
                char[] cache = new char[n];
                System.arraycopy(ret, 0, cache, 0, n);
                System.arraycopy(cache, 0, ret, n - CharDecodeState.shift, CharDecodeState.shift);
                System.arraycopy(cache, CharDecodeState.shift, ret, 0, n - CharDecodeState.shift);
            }

            // Reverses the whole array after the rotation, so "cdeab" would become "baedc".
            if (flag) {
                char[] cache = new char[n];

                CharDecodeState.index = 0;
                while (CharDecodeState.index < n) {
                    cache[CharDecodeState.index] = ret[n - CharDecodeState.index - 1];
                    CharDecodeState.index++;
                }

                ret = cache;
            }
            return new String(ret);
        }
    }

    // Rebuilds a string from a slice of the shared char table, guided by the key bits in s.
    private static String decodeString(String s, int[] coded, boolean flag) {
        try {
            // The bytes of s serve as one key bit per output character. When s is null, the bit
            // step is skipped.
            byte[] bytes = s != null ? s.getBytes("") : null;
            // Guards the shared ByteDecodeState index, in the same way decodeChars guards
            // CharDecodeState.
            synchronized (ByteDecodeState.lock) {
                int start = coded[0];
                int length = coded[1];
                int bitSeed = coded[2];
                int rShift = coded[3];
                char[] src = encodedTable;
                char[] chars = new char[length];
                // start plus length must stay within encodedTable, or arraycopy throws before any
                // further step runs.
                System.arraycopy(src, start, chars, 0, length);
                if (bytes != null) {
                    char[] cache = new char[length];
                    char shift = 0;

                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < length) {

                        // Doubles each character, adds the key bit, and subtracts the previous
                        // output character. For chars 3 and 5 with bits 1 and 0: 3*2+1-0 = 7, then
                        // 5*2-7 = 3.
                        if (bytes[ByteDecodeState.index] == 1) {
                            cache[ByteDecodeState.index] = (char) ((chars[ByteDecodeState.index] << 1) + 1 - shift);
                        } else {
                            cache[ByteDecodeState.index] = (char) ((chars[ByteDecodeState.index] << 1) - shift);
                        }
                        // The next character is built against this value, so each output depends
                        // on all earlier ones in order.
                        shift = cache[ByteDecodeState.index];

                        ByteDecodeState.index++;
                    }

                    chars = cache;
                }

                // The same left rotation as in decodeChars. rShift must not exceed length.
                if (rShift > 0) {
                    char[] cache = new char[length];
                    System.arraycopy(chars, 0, cache, 0, length);
                    System.arraycopy(cache, 0, chars, length - rShift, rShift);
                    System.arraycopy(cache, rShift, chars, 0, length - rShift);
                }

                // The reversal runs after the rotation, so swapping the two steps would give a
                // different string.
                if (flag) {
                    char[] cache = new char[length];

                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < length) {
                        cache[ByteDecodeState.index] = chars[length - ByteDecodeState.index - 1];
                        ByteDecodeState.index++;
                    }

                    chars = cache;
                }

                // The subtraction is the last step, so it applies to characters that are already
                // rotated and reversed.
                if (bitSeed > 0) {
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < length) {
                        chars[ByteDecodeState.index] = (char) (chars[ByteDecodeState.index] - coded[2]);
                        ByteDecodeState.index++;
                    }
                }

                return new String(chars);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
