/*
 * Exposes fields and listener hooks of BidMachine ad objects to a generic handler layer, keyed by
 * strings decoded at run time. resolveClass maps a key to an SDK or IAB class, and getConverters
 * builds a map from keys to handlers that unpack their argument list and call the public static
 * lookup or bind methods. Each of those methods delegates to a private helper that makes the
 * single SDK call: protobuf getters on Ad, Ad.Display, Ad.Video, Any, RequestExtension and
 * AdRequestParameters, or setListener on an ad object. The outputs chain into each other: an Ad
 * gives a Display, then a Banner, then a list of Any, then payload bytes, then UTF-8 text. The
 * static counters flowToken and flowIndex are read and rewritten by most methods, and
 * decryptString reads a static character table that the static initializer fills when the class
 * loads, before any key is decoded.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.applovin.impl.ua_2;
import com.explorestack.iab.mraid.MraidActivity;
import com.explorestack.iab.mraid.MraidAdView;
import com.explorestack.iab.mraid.MraidDialogActivity;
import com.explorestack.iab.mraid.MraidInterstitial;
import com.explorestack.iab.mraid.MraidInterstitialListener;
import com.explorestack.iab.mraid.MraidView;
import com.explorestack.iab.mraid.MraidViewListener;
import com.explorestack.iab.vast.VastViewListener;
import com.explorestack.iab.vast.activity.VastActivity;
import com.explorestack.iab.vast.activity.VastView;
import com.explorestack.protobuf.Any;
import com.explorestack.protobuf.ByteString;
import com.explorestack.protobuf.adcom.Ad;

import io.bidmachine.AdContentType;
import io.bidmachine.AdFullScreenListener;
import io.bidmachine.AdListener;
import io.bidmachine.AdRequest;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.AdView;
import io.bidmachine.AdsType;
import io.bidmachine.BidMachine;
import io.bidmachine.BidMachineAd;
import io.bidmachine.CreativeFormat;
import io.bidmachine.FullScreenAd;
import io.bidmachine.ImageData;
import io.bidmachine.MediaAssetType;
import io.bidmachine.nativead.view.VideoPlayerActivity;
import io.bidmachine.protobuf.RequestExtension;
import io.bidmachine.richmedia.RichMediaListener;
import io.bidmachine.richmedia.RichMediaView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclass of ProbeResult whose three overrides, resolveClass, getConverters and getSdkVersion,
 * are the entry points. The static lookup and bind methods are public, so the map handlers can
 * reach them by name. Their results come straight from the SDK getters, with nothing copied or
 * checked in between.
 */
public final class BidMachineAdapter extends ProbeResult {
    // Counters that drive the opaque branches in every member.
    private static int flowToken = 1;
    /**
     * Starts at 0 by the Java default, while flowToken starts at 1. Methods write sums such as
     * flowToken + 117 into these fields and then reduce them modulo 128, so after the first write
     * both stay in 0..127. For example, with the starting values, extractVideo sets flowIndex to
     * (1 + 117) % 128 = 118 and then flowToken to (118 + 49) % 128 = 39.
     */
    private static int flowIndex;
    /**
     * Multiplied by the character position inside decryptString. The long product wraps on
     * overflow, and only its low 16 bits survive the final char cast, so only those bits affect
     * the decoded text.
     */
    private static long decryptKey = 5367741728903270101L;
    /**
     * Holds 1179 characters after the static initializer runs. Every decryptString call reads the
     * range from offset to offset + length - 1, so each offset and length pair must stay within
     * this size, or the read throws ArrayIndexOutOfBoundsException.
     */
    private static char[] decryptTable;

    static {
        // The array size and the count passed on the next line are both 1179 and must stay equal,
        // because the decode offsets used across this class reach up into the high end of this
        // range.
        char[] table = new char[1179];
        ua_2.c("",
                "ISO-8859-1", table, 0, 1179);
        // Assigned only after the call returns, so decryptTable never points at an array the call
        // has not finished with.
        decryptTable = table;
    }

    /**
     * Passes the string straight to ProbeResult and keeps no state of its own. The counters and
     * the character table are static, so every instance shares them.
     */
    public BidMachineAdapter(String valueClass) {
        super(valueClass);
    }

    /**
     * Returns the Video sub-message of the Ad. lookupVideo is its only caller here. The counter
     * writes around the getter do not affect the returned value.
     */
    private static Ad.Video extractVideo(Ad value) {
        flowIndex = (flowToken + 117) % 128;
        Ad.Video result = value.getVideo();
        flowToken = flowIndex + 49;
        flowToken = flowToken % 128;
        return result;
    }

    /**
     * Returns the Ad's repeated ext-proto field as the list the protobuf getter hands back. Its
     * elements are Any messages that lookupAnyValue can unpack. lookupExtProtos is its only
     * caller.
     */
    private static List<Any> extractExtProtos(Ad value) {
        flowIndex  = (flowToken+45) % 128;
        List<Any> result = value.getExtProtoList();
        flowToken = flowIndex + 119;
        flowToken = flowToken % 128;
        if (flowToken % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Reads the Ad's id string. lookupAdId is its only caller. This helper advances flowToken from
     * flowIndex rather than the other way round.
     */
    private static String extractId(Ad value) {
        flowToken = flowIndex + 93;
        flowToken = flowToken % 128;
        if (flowToken % 2 == 0) {
            value.getId();
            throw null;
        }
        return value.getId();
    }

    /**
     * Entry point for the handler that takes an Any. It delegates to extractValue, which returns
     * the serialized payload bytes that a protobuf Any carries. Those bytes can then be passed to
     * decodeBytes to turn them into text.
     */
    public static ByteString lookupAnyValue(Any value) {
        flowToken = (flowIndex + 31) % 128;
        ByteString result = extractValue(value);
        flowIndex = (flowToken + 5) % 128;
        return result;
    }

    /**
     * Returns the Banner sub-message of a Display, fetched through extractBanner. Banner is the
     * input expected by lookupBannerExtProtos.
     */
    public static Ad.Display.Banner lookupBanner(Ad.Display value) {
        flowIndex  = (flowToken+95) % 128;
        if (flowIndex % 2 != 0) {
            extractBanner(value);
            throw null;
        }
        Ad.Display.Banner result = extractBanner(value);
        flowToken = (flowIndex + 119);
        flowToken = flowToken % 128;
        if (flowToken % 2 == 0) {
            int fault = 75 / 0;
        }
        return result;
    }

    /**
     * Converts a ByteString to a Java String through bytesToUtf8, which uses the protobuf
     * toStringUtf8 conversion. This is the last step of the chain that starts at lookupAnyValue.
     */
    public static String decodeBytes(ByteString value) {
        flowToken = (flowIndex + 67) % 128;
        String result = bytesToUtf8(value);
        flowIndex = (flowToken + 7) % 128;
        return result;
    }

    /**
     * Returns the markup string of a Display through extractAdm. Display messages come from
     * lookupDisplay, and video ads use lookupVideoAdm instead.
     */
    public static String lookupAdm(Ad.Display value) {
        flowIndex = (flowToken + 41);
        flowIndex = flowIndex % 128;
        if (flowIndex % 2 != 0) {
            extractAdm(value);
            throw null;
        }
        return extractAdm(value);
    }

    /**
     * Returns the Display sub-message of an Ad, which is the input to lookupAdm and lookupBanner.
     */
    public static Ad.Display lookupDisplay(Ad value) {
        flowIndex = flowToken + 53;
        flowIndex = flowIndex % 128;
        Ad.Display result = extractDisplay(value);
        flowToken = (flowIndex + 41);
        flowToken = flowToken % 128;
        return result;
    }

    /**
     * Returns the Video sub-message of an Ad, which is the input to lookupVideoAdm. Both writes
     * after the call go to flowIndex, so only the second survives and flowToken is left unchanged.
     * For example, with flowToken 39 the value kept is (39 + 119) % 128 = 30.
     */
    public static Ad.Video lookupVideo(Ad value) {
        flowIndex = flowToken + 33;
        flowIndex = flowIndex % 128;
        Ad.Video result = extractVideo(value);
        flowIndex = (flowToken + 119);
        flowIndex = flowIndex % 128;
        return result;
    }

    /**
     * Returns the Ad's id through extractId. The counter is advanced both before and after the
     * delegated call.
     */
    public static String lookupAdId(Ad value) {
        flowToken = (flowIndex + 77) % 128;
        String result = extractId(value);
        flowIndex = (flowToken + 61);
        flowIndex = flowIndex % 128;
        if (flowIndex % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns the Ad's ext-proto list with a raw List type, so the handler can pass it back as a
     * plain Object. The counter check runs before the list is fetched.
     */
    public static List lookupExtProtos(Ad value) {
        flowToken  = (flowIndex+113) % 128;
        if (flowToken % 2 == 0) {
            extractExtProtos(value);
            throw null;
        }
        List<Any> result = extractExtProtos(value);
        flowToken = (flowIndex + 79);
        flowToken = flowToken % 128;
        if (flowToken % 2 == 0) {
            int fault = 27 / 0;
        }
        return result;
    }

    /**
     * Returns the seller id held in a RequestExtension. The parity flag is taken from the counter
     * before the getter runs and is checked only after the value has been fetched.
     */
    public static String lookupSellerId(RequestExtension value) {
        flowIndex = flowToken + 75;
        flowIndex = flowIndex % 128;
        boolean result = flowIndex % 2 != 0;
        String result2 = extractSellerId(value);
        if (result) {
            int fault = 34 / 0;
        }
        return result2;
    }

    /**
     * Returns the placement id of an AdRequestParameters through extractPlacementId. That helper
     * also rewrites both counters, so flowToken here is derived from the flowIndex value it leaves
     * behind.
     */
    public static String lookupPlacementId(AdRequestParameters value) {
        flowToken = flowIndex + 71;
        flowToken = flowToken % 128;
        String result = extractPlacementId(value);
        flowToken = flowIndex + 109;
        flowToken = flowToken % 128;
        if (flowToken % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns the markup string of a Video message through extractVideoAdm. It is the video
     * counterpart of lookupAdm.
     */
    public static String lookupVideoAdm(Ad.Video value) {
        flowIndex  = (flowToken+77) % 128;
        if (flowIndex % 2 != 0) {
            extractVideoAdm(value);
            throw null;
        }
        return extractVideoAdm(value);
    }

    /**
     * Returns the bundle entry at the given index from the Ad. The index goes straight to the
     * protobuf getter for a repeated field, so a value outside 0..count-1 throws
     * IndexOutOfBoundsException.
     */
    public static String lookupBundle(Ad value, int valueInt) {
        flowToken = flowIndex + 89;
        flowToken = flowToken % 128;
        if (flowToken % 2 == 0) {
            extractBundle(value, valueInt);
            throw null;
        }
        return extractBundle(value, valueInt);
    }

    /**
     * Sets the second argument as the listener of the first, through attachRewardedListener. The
     * parity flag is computed before the call, and flowIndex is advanced again only when the
     * method returns normally.
     */
    public static void bindRewardedListener(io.bidmachine.rewarded.a_2 valueRewardedRewarded, io.bidmachine.rewarded.c_2 valueC_2) {
        flowIndex = (flowToken + 115);
        flowIndex = flowIndex % 128;
        boolean result = flowIndex % 2 != 0;
        attachRewardedListener(valueRewardedRewarded, valueC_2);
        if (result) {
            throw null;
        }
        flowIndex = flowToken + 57;
        flowIndex = flowIndex % 128;
    }

    /**
     * Sets the second argument as the listener of the first, through attachInterstitialListener,
     * and then advances flowToken from the updated flowIndex.
     */
    public static void bindInterstitialListener(io.bidmachine.interstitial.a_2 value, io.bidmachine.interstitial.c_2 valueC_2) {
        flowIndex = flowToken + 55;
        flowIndex = flowIndex % 128;
        attachInterstitialListener(value, valueC_2);
        flowToken = flowIndex + 119;
        flowToken = flowToken % 128;
    }

    /**
     * Reads the bundle string at the given index. A negative or too-large index makes the
     * repeated-field getter throw before any counter check after it is reached.
     */
    private static String extractBundle(Ad value, int valueInt) {
        flowToken = (flowIndex + 9);
        flowToken = flowToken % 128;
        if (flowToken % 2 == 0) {
            value.getBundle(valueInt);
            throw null;
        }
        String result = value.getBundle(valueInt);
        flowIndex  = (flowToken+11) % 128;
        if (flowIndex % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns the entry at the given index of the Ad's repeated adomain field, through
     * extractAdomain. The same index bounds apply as for lookupBundle.
     */
    public static String lookupAdomain(Ad value, int valueInt) {
        flowToken = (flowIndex + 73);
        flowToken = flowToken % 128;
        String result = extractAdomain(value, valueInt);
        flowIndex = (flowToken + 39);
        flowIndex = flowIndex % 128;
        if (flowIndex % 2 != 0) {
            int fault = 16 / 0;
        }
        return result;
    }

    /**
     * Returns the name of the AdsType held by the request parameters, through extractAdsTypeName.
     * The handler returns this text rather than the AdsType object.
     */
    public static String lookupAdsTypeName(AdRequestParameters value) {
        flowIndex = flowToken + 75;
        flowIndex = flowIndex % 128;
        if (flowIndex % 2 != 0) {
            extractAdsTypeName(value);
            throw null;
        }
        return extractAdsTypeName(value);
    }

    /**
     * Calls setListener on the ad object with the given listener. The parity flag is read before
     * the call, and flowIndex is updated only after setListener returns.
     */
    private static void attachInterstitialListener(io.bidmachine.interstitial.a_2 value, io.bidmachine.interstitial.c_2 valueC_2) {
        flowToken = flowIndex + 55;
        flowToken = flowToken % 128;
        boolean result = flowToken % 2 != 0;
        value.setListener(valueC_2);
        if (!result) {
            throw null;
        }
        flowIndex = (flowToken + 123) % 128;
    }

    // Maps a class key to a class; the key's hash picks the case and the decoded name must match.
    @Override
    public final Class resolveClass(String valueString) {
        // A null key throws NullPointerException here, before any case runs. An unknown hash goes
        // to default and returns null. Within a matching case, the key must also equal the decoded
        // name, so a different string that shares the hash also returns null. No case falls
        // through to the next one.
        switch (valueString.hashCode()) {
        case 2136410007:
            // Each decode call takes a key char, a table offset and a length. The platform calls
            // inside the arguments feed their results into these three values.
            if (valueString.equals(decryptString((char) (56972 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                    (ViewConfiguration.getScrollBarSize() >> 8) + 136,
                    31 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                // io.bidmachine.banner.e_2 is also returned by the 961844241 case, so two distinct
                // keys resolve to it.
                return io.bidmachine.banner.e_2.class;
            }
            return null;
        case -589219056:
            if (valueString.equals(decryptString((char) (TextUtils.indexOf("", "") + 64366),
                    ExpandableListView.getPackedPositionChild(0L) + 13, Color.alpha(0) + 13).intern())) {
                return AdContentType.class;
            }
            return null;
        case 320151695: {
            // Color.blue(0) is 0, so the key char is 33408. PointF.length(0, 0) is 0, so the
            // three-way sign term on the next line adds 0 and the offset is 212.
            char key = (char) (Color.blue(0) + 33408);
            float length = PointF.length(0.0F, 0.0F);
            // The nested conditional turns a float into -1, 0 or 1. The same sign pattern appears
            // in many cases below for long and float values.
            if (valueString.equals(decryptString(key, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 212,
                    android.os.Process.getGidForName("") + 15).intern())) {
                return io.bidmachine.interstitial.a_2.class;
            }
            return null;
        }
        case -609786639:
            if (valueString.equals(decryptString((char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
                    355 - Drawable.resolveOpacity(0, 0), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 10)
                    .intern())) {
                return io.bidmachine.rewarded.a_2.class;
            }
            return null;
        case -211807062: {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            // The sign of the zoom-controls timeout, which is -1, 0 or 1, is added to 55296 to
            // form the key char, so the decoded name depends on that runtime value.
            if (valueString.equals(decryptString(
                    (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 55296),
                    View.resolveSize(0, 0) + 167, android.os.Process.getGidForName("") + 11).intern())) {
                return BidMachine.class;
            }
            return null;
        }
        case -642689680:
            if (valueString.equals(decryptString((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    TextUtils.indexOf("", "", 0) + 721, 17 - Color.alpha(0)).intern())) {
                // On a match, this case advances flowToken before returning. Most other cases
                // return without touching the counters.
                flowToken  = (flowIndex+71) % 128;
                return MraidViewListener.class;
            }
            return null;
        case -1921270373:
            if (valueString.equals(decryptString((char) (45602 - (ViewConfiguration.getScrollBarSize() >> 8)),
                    738 - Drawable.resolveOpacity(0, 0), 12 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                // VastActivity is also returned by the -1798479256 case, so two keys map to the
                // same class.
                return VastActivity.class;
            }
            return null;
        case 2112955383:
            if (valueString.equals(decryptString((char) (android.os.Process.myTid() >> 22),
                    651 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    (ViewConfiguration.getScrollBarSize() >> 8) + 25).intern())) {
                return MraidInterstitialListener.class;
            }
            return null;
        case 529939434:
            if (valueString.equals(decryptString((char) (21994 - (android.os.Process.myPid() >> 22)),
                    (ViewConfiguration.getScrollBarSize() >> 8) + 99,
                    (ViewConfiguration.getPressedStateDuration() >> 16) + 7).intern())) {
                return AdsType.class;
            }
            return null;
        case -2032115546:
            if (valueString.equals(decryptString((char) TextUtils.indexOf("", "", 0, 0),
                    189 - TextUtils.indexOf("", "", 0, 0), (ViewConfiguration.getTapTimeout() >> 16) + 14).intern())) {
                flowToken  = (flowIndex+31) % 128;
                return CreativeFormat.class;
            }
            return null;
        case -572702516:
            if (valueString.equals(decryptString((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    70 - TextUtils.indexOf("", '0'), TextUtils.indexOf("", "") + 9).intern())) {
                return AdRequest.class;
            }
            return null;
        case 141091039:
            if (valueString.equals(decryptString((char) (654 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                    529 - View.MeasureSpec.makeMeasureSpec(0, 0), 39 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                // MraidActivity is also returned by the 1395486086 case.
                return MraidActivity.class;
            }
            return null;
        case 503762424: {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            if (valueString.equals(decryptString(
                    (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 25311),
                    34 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 6 - TextUtils.indexOf("", '0')).intern())) {
                flowToken = flowIndex + 87;
                flowToken = flowToken % 128;
                boolean result = flowToken % 2 == 0;
                if (!result) {
                    return Ad.Video.class;
                }
                return AdRequest.class;
            }
            return null;
        }
        case -1146475727:
            if (valueString.equals(decryptString((char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                    TextUtils.lastIndexOf("", '0', 0, 0) + 798, 8 - (ViewConfiguration.getScrollBarSize() >> 8))
                    .intern())) {
                // VastView is also returned by the -838844802 case.
                return VastView.class;
            }
            return null;
        case 1917129446:
            if (valueString.equals(decryptString((char) KeyEvent.keyCodeFromString(""),
                    258 - (ViewConfiguration.getPressedStateDuration() >> 16), 14 - Color.argb(0, 0, 0, 0)).intern())) {
                return MediaAssetType.class;
            }
            return null;
        case 737636858: {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            if (valueString.equals(decryptString(
                    (char) (40766 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)),
                    467 - (android.os.Process.myTid() >> 22), Gravity.getAbsoluteGravity(0, 0) + 47).intern())) {
                // VideoPlayerActivity is also returned by the -1246480821 case.
                return VideoPlayerActivity.class;
            }
            return null;
        }
        case 1297340448:
            if (valueString.equals(decryptString((char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 9194),
                    Color.alpha(0) + 226, TextUtils.getOffsetBefore("", 0) + 20).intern())) {
                flowIndex = flowToken + 57;
                flowIndex = flowIndex % 128;
                if (flowIndex % 2 != 0) {
                    return null;
                } else {
                    return io.bidmachine.interstitial.c_2.class;
                }
            }
            return null;
        case -1798479256: {
            char key = (char) (52545 - View.getDefaultSize(0, 0));
            int offset = (ViewConfiguration.getLongPressTimeout() >> 16) + 750;
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            if (valueString.equals(decryptString(key, offset,
                    46 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern())) {
                flowIndex = (flowToken + 117);
                flowIndex = flowIndex % 128;
                return VastActivity.class;
            }
            return null;
        }
        case 625873720: {
            char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
            int offset = 859 - (ViewConfiguration.getTapTimeout() >> 16);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            if (valueString.equals(decryptString(key, offset,
                    39 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern())) {
                flowToken  = (flowIndex+7) % 128;
                return MraidAdView.class;
            }
            return null;
        }
        case 1444286894:
            if (valueString.equals(decryptString((char) (50242 - View.MeasureSpec.getSize(0)),
                    View.resolveSize(0, 0) + 569, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 19).intern())) {
                // MraidDialogActivity is also returned by the -1011229113 case.
                return MraidDialogActivity.class;
            }
            return null;
        case 2110329530: {
            char key = (char) (ExpandableListView.getPackedPositionType(0L) + 38778);
            int offset = TextUtils.indexOf("", "", 0, 0) + 318;
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            // The sign test here compares against -1 rather than 0, so a thread time of exactly -1
            // gives 0 and any larger value gives 1 before 7 is added.
            if (valueString.equals(decryptString(key, offset,
                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 7).intern())) {
                return io.bidmachine.nativead.g_2.class;
            }
            return null;
        }
        case 1212533506:
            if (valueString.equals(decryptString((char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 47124),
                    365 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                    16 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
                flowIndex = (flowToken + 47);
                flowIndex = flowIndex % 128;
                if (flowIndex % 2 != 0) {
                    return null;
                } else {
                    return io.bidmachine.rewarded.c_2.class;
                }
            }
            return null;
        case -1507727624:
            if (valueString.equals(decryptString((char) (20886 - TextUtils.indexOf("", '0', 0, 0)),
                    KeyEvent.keyCodeFromString("") + 281, KeyEvent.normalizeMetaState(0) + 37).intern())) {
                // io.bidmachine.nativead.view.n is also returned by the -150492023 case.
                return io.bidmachine.nativead.view.n.class;
            }
            return null;
        case 1461955341:
            if (valueString.equals(decryptString((char) (ViewConfiguration.getPressedStateDuration() >> 16),
                    397 - MotionEvent.axisFromString(""), ExpandableListView.getPackedPositionType(0L) + 13)
                    .intern())) {
                // RichMediaView is also returned by the 742497451 case.
                return RichMediaView.class;
            }
            return null;
        case -1371195010:
            if (valueString.equals(decryptString((char) (ImageFormat.getBitsPerPixel(0) + 1),
                    (ViewConfiguration.getTouchSlop() >> 8) + 246, 12 - (android.os.Process.myPid() >> 22)).intern())) {
                return FullScreenAd.class;
            }
            return null;
        case 1955913096:
            if (valueString.equals(decryptString((char) (TextUtils.getOffsetAfter("", 0) + 4674),
                    android.os.Process.getGidForName("") + 107, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 6)
                    .intern())) {
                flowToken = flowIndex + 23;
                flowToken = flowToken % 128;
                boolean result5 = flowToken % 2 == 0;
                if (!result5) {
                    return AdView.class;
                }
                return MraidView.class;
            }
            return null;
        case 1494941328: {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            if (valueString.equals(decryptString((char) ((currentThreadTimeMillis < -1L ? -1
                    : currentThreadTimeMillis == -1L ? 0 : 1) + 30839),
                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 913,
                    16 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                return RequestExtension.class;
            }
            return null;
        }
        case 1165508119:
            if (valueString.equals(decryptString((char) (ExpandableListView.getPackedPositionType(0L) + 20371),
                    60 - android.os.Process.getGidForName(""), 10 - (KeyEvent.getMaxKeyCode() >> 16)).intern())) {
                return AdListener.class;
            }
            return null;
        case -1627944928:
            if (valueString.equals(decryptString((char) (34082 - TextUtils.getTrimmedLength("")),
                    112 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    14 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                return io.bidmachine.banner.b_2.class;
            }
            return null;
        case 745946635:
            if (valueString.equals(decryptString((char) (62127 - TextUtils.indexOf("", '0', 0, 0)),
                    (KeyEvent.getMaxKeyCode() >> 16) + 326, 14 - TextUtils.getOffsetAfter("", 0)).intern())) {
                flowToken  = (flowIndex+105) % 128;
                return io.bidmachine.nativead.o.class;
            }
            return null;
        case 1387614166:
            if (valueString.equals(decryptString((char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 80, Color.blue(0) + 19).intern())) {
                flowIndex  = (flowToken+107) % 128;
                return AdRequestParameters.class;
            }
            return null;
        case 961844241:
            if (valueString.equals(decryptString((char) (ViewConfiguration.getTouchSlop() >> 8),
                    126 - (ViewConfiguration.getEdgeSlop() >> 16), AndroidCharacter.getMirror('0') - 38).intern())) {
                // This returns the same class as the 2136410007 case, even though a different key
                // and hash lead here.
                return io.bidmachine.banner.e_2.class;
            }
            return null;
        case 1282165:
            if (valueString.equals(decryptString((char) (-1 - TextUtils.indexOf("", '0')),
                    ImageFormat.getBitsPerPixel(0) + 686, Color.argb(0, 0, 0, 0) + 36).intern())) {
                // MraidView is also returned by the -1628534628 case and by one branch of the
                // 1955913096 case.
                return MraidView.class;
            }
            return null;
        case -1087582685:
            if (valueString.equals(decryptString((char) View.MeasureSpec.makeMeasureSpec(0, 0),
                    634 - View.combineMeasuredStates(0, 0), 17 - (android.os.Process.myPid() >> 22)).intern())) {
                return MraidInterstitial.class;
            }
            return null;
        case -1011229113: {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            // The key char is the sign of the global-action-key timeout minus 1. This is computed
            // as an int and then cast to char, so a result of -1 wraps to the top char value.
            char key = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
            int offset = 588 - View.MeasureSpec.makeMeasureSpec(0, 0);
            float maxVolume = AudioTrack.getMaxVolume();
            if (valueString.equals(decryptString(key, offset,
                    47 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern())) {
                return MraidDialogActivity.class;
            }
            return null;
        }
        case 713768498:
            if (valueString.equals(decryptString((char) (TextUtils.getOffsetBefore("", 0) + 49310),
                    340 - (ViewConfiguration.getKeyRepeatDelay() >> 16), Color.rgb(0, 0, 0) + 16777231).intern())) {
                return io.bidmachine.nativead.view.q.class;
            }
            return null;
        case -1683121555: {
            float maxVolume = AudioTrack.getMaxVolume();
            if (valueString.equals(decryptString((char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 54992),
                    (ViewConfiguration.getPressedStateDuration() >> 16) + 177, 12 - Color.green(0)).intern())) {
                return BidMachineAd.class;
            }
            return null;
        }
        case -1246480821: {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            if (valueString.equals(decryptString(
                    (char) (54659 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                    (ViewConfiguration.getEdgeSlop() >> 16) + 448, 19 - Color.blue(0)).intern())) {
                return VideoPlayerActivity.class;
            }
            return null;
        }
        case -475472046:
            if (valueString.equals(decryptString((char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 61004),
                    (ViewConfiguration.getEdgeSlop() >> 16) + 41, 19 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                return AdFullScreenListener.class;
            }
            return null;
        case -2127904484: {
            char key = (char) (1028 - TextUtils.indexOf("", "", 0));
            int offset = android.os.Process.getGidForName("") + 382;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (valueString.equals(decryptString(key, offset,
                    (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 16).intern())) {
                return RichMediaListener.class;
            }
            return null;
        }
        case -1628534628:
            if (valueString.equals(decryptString((char) (53401 - Color.argb(0, 0, 0, 0)),
                    TextUtils.getTrimmedLength("") + 676, 9 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern())) {
                return MraidView.class;
            }
            return null;
        case 1125320581: {
            char key = (char) (-1 - android.os.Process.getGidForName(""));
            float complexToFloat = TypedValue.complexToFloat(0);
            if (valueString.equals(decryptString(key,
                    203 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 9).intern())) {
                return ImageData.class;
            }
            return null;
        }
        case -150492023:
            if (valueString.equals(decryptString((char) (ViewConfiguration.getTouchSlop() >> 8),
                    (ViewConfiguration.getTouchSlop() >> 8) + 272, Gravity.getAbsoluteGravity(0, 0) + 9).intern())) {
                return io.bidmachine.nativead.view.n.class;
            }
            return null;
        case -838844802: {
            char key = (char) (TextUtils.lastIndexOf("", '0') + 61072);
            int offset = Color.rgb(0, 0, 0) + 16778021;
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            if (valueString.equals(decryptString(key, offset,
                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 44).intern())) {
                return VastView.class;
            }
            return null;
        }
        case 3368703:
            if (valueString.equals(decryptString((char) ExpandableListView.getPackedPositionType(0L),
                    View.MeasureSpec.getSize(0) + 25, 9 - View.getDefaultSize(0, 0)).intern())) {
                // Ad.Display is returned here for the nested protobuf type, while the 2115 case
                // returns the enclosing Ad class.
                return Ad.Display.class;
            }
            return null;
        case 742497451:
            if (valueString.equals(decryptString((char) (47647 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                    411 - TextUtils.indexOf("", "", 0, 0), TextUtils.indexOf("", '0') + 38).intern())) {
                return RichMediaView.class;
            }
            return null;
        case 2034998687:
            if (valueString.equals(decryptString((char) (54445 - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                    848 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                    11 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
                // MraidAdView is also returned by the 625873720 case.
                return MraidAdView.class;
            }
            return null;
        case 1395486086:
            if (valueString.equals(decryptString((char) (45311 - (ViewConfiguration.getTapTimeout() >> 16)),
                    515 - TextUtils.indexOf("", '0'), 13 - Color.blue(0)).intern())) {
                return MraidActivity.class;
            }
            return null;
        case 2115: {
            char key = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
            int offset = Color.blue(0) + 514;
            long uptimeMillis = SystemClock.uptimeMillis();
            // The length argument is 3 minus the sign of uptimeMillis, so it is 2 whenever uptime
            // is positive.
            if (valueString.equals(decryptString(key, offset,
                    3 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern())) {
                return Ad.class;
            }
            return null;
        }
        case -1518365947: {
            char key = (char) (56327 - (ViewConfiguration.getJumpTapTimeout() >> 16));
            int offset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 897;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            if (valueString.equals(decryptString(key, offset,
                    16 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern())) {
                // Every case ends in return, so nothing after the switch can be reached.
                return VastViewListener.class;
            }
            return null;
        }
        default:
            return null;
        }
    }

    // Registers the callable accessors under their decoded method keys.
    @Override
    public final Map<String, MethodHandler> getConverters() {
        // A fresh map is built on every call, and none is cached. This means every call decodes
        // all eighteen keys again. The anonymous handlers ignore their CallContext argument and
        // read only the argument list.
        HashMap<String, MethodHandler> result = new HashMap<>();
        result.put(
                decryptString(
                        (char) (63420 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                        928 - MotionEvent.axisFromString(""),
                        ExpandableListView.getPackedPositionGroup(0L) + 13
                ).intern(),
                new MethodHandler() {
                    // Each handler casts list elements by position. A short list throws
                    // IndexOutOfBoundsException, and an element of the wrong type throws
                    // ClassCastException before the lookup runs.
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        return BidMachineAdapter.lookupAdm((Ad.Display) argsParamList.get(0));
                    }
                }
        );
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        result.put(
                decryptString(
                        (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 59476),
                        TextUtils.indexOf("", "", 0) + 942,
                        ExpandableListView.getPackedPositionType(0L) + 11
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        return BidMachineAdapter.lookupVideoAdm((Ad.Video) argsParamList.get(0));
                    }
                }
        );
        // The key, offset and the CPU-time sign are taken into locals first so that the decode
        // call below can use them. These three values together make the third map key.
        char bundleKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 57447);
        int bundleOffset = 953 - ExpandableListView.getPackedPositionGroup(0L);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        result.put(
                decryptString(
                        bundleKey,
                        bundleOffset,
                        10 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        // The second argument is cast to Integer and auto-unboxed to int, so a
                        // null entry throws NullPointerException.
                        return BidMachineAdapter.lookupBundle((Ad) argsParamList.get(0), (Integer) argsParamList.get(1));
                    }
                }
        );
        result.put(
                decryptString(
                        (char) (-1 - MotionEvent.axisFromString("")),
                        962 - Color.red(0),
                        (ViewConfiguration.getPressedStateDuration() >> 16) + 10
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        return BidMachineAdapter.lookupDisplay((Ad) argsParamList.get(0));
                    }
                }
        );
        float length = PointF.length(0.0F, 0.0F);
        result.put(
                decryptString(
                        (char) (34542 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
                        972 - TextUtils.getTrimmedLength(""),
                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 16
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        return BidMachineAdapter.lookupBanner((Ad.Display) argsParamList.get(0));
                    }
                }
        );
        result.put(
                decryptString(
                        (char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        KeyEvent.getDeadChar(0, 0) + 988,
                        ExpandableListView.getPackedPositionGroup(0L) + 21
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        // The Banner input is what the lookupBanner handler returns, and the list
                        // returned here holds Any values for the lookupAnyValue handler.
                        return BidMachineAdapter.lookupBannerExtProtos((Ad.Display.Banner) argsParamList.get(0));
                    }
                }
        );
        result.put(
                decryptString(
                        (char) TextUtils.getTrimmedLength(""),
                        1009 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        (ViewConfiguration.getEdgeSlop() >> 16) + 8
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        return BidMachineAdapter.lookupVideo((Ad) argsParamList.get(0));
                    }
                }
        );
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        long uptimeMillis = SystemClock.uptimeMillis();
        result.put(
                decryptString(
                        (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                        (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1016,
                        10 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        // As with the bundle handler, the index arrives as an Integer in the list
                        // and is unboxed on the call.
                        return BidMachineAdapter.lookupAdomain((Ad) argsParamList.get(0), (Integer) argsParamList.get(1));
                    }
                }
        );
        char adIdKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
        long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
        result.put(
                decryptString(
                        adIdKey,
                        1028 - (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1),
                        TextUtils.getOffsetBefore("", 0) + 13
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        return BidMachineAdapter.lookupAdId((Ad) argsParamList.get(0));
                    }
                }
        );
        // Color.rgb(0, 0, 0) is the opaque black value 0xFF000000, which is -16777216 as an int.
        // The key is therefore 16819286 - 16777216 = 42070, which fits in a char.
        char placementKey = (char) (Color.rgb(0, 0, 0) + 16819286);
        int placementOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1040;
        long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
        result.put(
                decryptString(
                        placementKey,
                        placementOffset,
                        15 - (elapsedCpuTime2 < 0L ? -1 : elapsedCpuTime2 == 0L ? 0 : 1)
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        return BidMachineAdapter.lookupPlacementId((io.bidmachine.AdRequestParameters) argsParamList.get(0));
                    }
                }
        );
        result.put(
                decryptString(
                        (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                        1054 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        9 - KeyEvent.normalizeMetaState(0)
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        return BidMachineAdapter.lookupAdsTypeName((AdRequestParameters) argsParamList.get(0));
                    }
                }
        );
        char sellerIdKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        result.put(
                decryptString(
                        sellerIdKey,
                        1064 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                        (ViewConfiguration.getTouchSlop() >> 8) + 11
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        return BidMachineAdapter.lookupSellerId((RequestExtension) argsParamList.get(0));
                    }
                }
        );
        result.put(
                decryptString(
                        (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        1074 - View.getDefaultSize(0, 0),
                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 23
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        // The listener-binding handlers return null because the bind methods are
                        // void. Callers get no confirmation that setListener ran.
                        BidMachineAdapter.bindInterstitialListener((io.bidmachine.interstitial.a_2) argsParamList.get(0), (io.bidmachine.interstitial.c_2) argsParamList.get(1));
                        return null;
                    }
                }
        );
        long uptimeMillis1 = SystemClock.uptimeMillis();
        result.put(
                decryptString(
                        (char) (1 - (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1)),
                        1096 - TextUtils.lastIndexOf("", '0', 0, 0),
                        TextUtils.indexOf("", '0', 0, 0) + 20
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        BidMachineAdapter.bindRewardedListener((io.bidmachine.rewarded.a_2) argsParamList.get(0), (io.bidmachine.rewarded.c_2) argsParamList.get(1));
                        return null;
                    }
                }
        );
        result.put(
                decryptString(
                        (char) (Color.green(0) + 14875),
                        View.resolveSize(0, 0) + 1116,
                        16 - MotionEvent.axisFromString("")).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        // This handler calls bindBannerListener without the class qualifier that
                        // the others use. It is the same static method.
                        bindBannerListener((io.bidmachine.banner.e_2) argsParamList.get(0), (io.bidmachine.banner.b_2) argsParamList.get(1));
                        return null;
                    }
                }
        );
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        result.put(
                decryptString(
                        (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1),
                        1133 - KeyEvent.normalizeMetaState(0),
                        (ViewConfiguration.getScrollBarSize() >> 8) + 15
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        return BidMachineAdapter.lookupExtProtos((Ad) argsParamList.get(0));
                    }
                }
        );
        result.put(
                decryptString(
                        (char) (55071 - ExpandableListView.getPackedPositionType(0L)),
                        1148 - ExpandableListView.getPackedPositionGroup(0L),
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 13
                ).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        // Takes one element of an ext-proto list and returns its raw payload
                        // bytes, which the next handler can decode.
                        return BidMachineAdapter.lookupAnyValue(
                                (Any) argsParamList.get(0));
                    }
                }
        );
        result.put(
                decryptString((char) (63535 - TextUtils.indexOf("", '0', 0)),
                        1161 - TextUtils.getOffsetBefore("", 0),
                        18 - (android.os.Process.myPid() >> 22)).intern(),
                new MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> argsParamList, CallContext validatedParamCallContext) {
                        return BidMachineAdapter.decodeBytes((ByteString) argsParamList.get(0));
                    }
                }
        );
        // The counter is advanced only after all eighteen entries are in the map.
        flowToken = flowIndex + 69;
        flowToken = flowToken % 128;
        if (flowToken % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Sets the second argument as the listener of the first, through attachBannerListener. The
     * parity flag is read before the call, and the check on it runs after the listener has been
     * set.
     */
    public static void bindBannerListener(io.bidmachine.banner.e_2 value, io.bidmachine.banner.b_2 valueB_2) {
        flowToken = flowIndex + 125;
        flowToken = flowToken % 128;
        boolean result = flowToken % 2 != 0;
        attachBannerListener(value, valueB_2);
        if (!result) {
            int fault = 97 / 0;
        }
    }

    /**
     * Returns the ext-proto list of a Banner message, as opposed to lookupExtProtos, which reads
     * the list at the Ad level. It also returns a raw List so the handler can pass it back as an
     * Object.
     */
    public static List lookupBannerExtProtos(Ad.Display.Banner value) {
        flowToken = flowIndex + 91;
        flowToken = flowToken % 128;
        List<Any> result = extractBannerExtProtos(value);
        flowToken = flowIndex + 65;
        flowToken = flowToken % 128;
        if (flowToken % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Calls setListener first, then checks the parity flag taken before the call, and finally
     * updates flowIndex.
     */
    private static void attachRewardedListener(io.bidmachine.rewarded.a_2 value, io.bidmachine.rewarded.c_2 valueC_2) {
        flowToken = flowIndex + 117;
        flowToken = flowToken % 128;
        boolean result = flowToken % 2 == 0;
        value.setListener(valueC_2);
        if (result) {
            int fault = 14 / 0;
        }
        flowIndex = (flowToken + 53) % 128;
    }

    /**
     * Asks the shared ReflectionRegistry's callback registry to invoke a member of
     * BidMachine.class named by a decoded string, and returns its result unchanged.
     */
    @Override
    public final String getSdkVersion() {
        String result;
        flowToken = flowIndex + 61;
        flowToken = flowToken % 128;
        boolean result2 = flowToken % 2 == 0;
        // The try covers the decode and the registry call. Any Exception there, including a failed
        // lookup or invocation, makes the method return null instead of propagating.
        try {
            if (result2) {
                result = ReflectionRegistry.getInstance().getCallbackRegistry().invoke(
                        BidMachine.class,
                        decryptString(
                                (char) (57234 % TextUtils.getOffsetBefore("", 0)), TextUtils.getOffsetBefore("", 0),
                                45 - ExpandableListView.getPackedPositionGroup(1L)
                        ).intern()
                );
            } else {
                // This branch decodes its name with key 57234 at the offset returned by
                // getOffsetBefore. Its length is 12 plus
                // ExpandableListView.getPackedPositionGroup(0L).
                result = ReflectionRegistry.getInstance().getCallbackRegistry().invoke(
                        BidMachine.class,
                        decryptString(
                                (char) (57234 - TextUtils.getOffsetBefore("", 0)), TextUtils.getOffsetBefore("", 0),
                                ExpandableListView.getPackedPositionGroup(0L) + 12
                        ).intern()
                );
            }
            return result;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Returns the Banner sub-message. Both counter writes target flowIndex, so only the second,
     * (flowToken + 59) % 128, remains after the call.
     */
    private static Ad.Display.Banner extractBanner(Ad.Display value) {
        flowIndex  = (flowToken+33) % 128;
        Ad.Display.Banner result = value.getBanner();
        flowIndex  = (flowToken+59) % 128;
        return result;
    }

    /**
     * The conversion runs before the parity flag is checked, so the UTF-8 string is always built
     * first.
     */
    private static String bytesToUtf8(ByteString value) {
        flowIndex = flowToken + 13;
        flowIndex = flowIndex % 128;
        boolean result = flowIndex % 2 != 0;
        String result2 = value.toStringUtf8();
        if (result) {
            int fault = 65 / 0;
        }
        return result2;
    }

    /**
     * Both writes use the same expression, so flowToken ends at (flowIndex + 121) % 128 no matter
     * what it held before. For example, flowIndex 10 leaves it at 3.
     */
    private static String extractSellerId(RequestExtension value) {
        flowToken = flowIndex + 121;
        flowToken = flowToken % 128;
        String result = value.getSellerId();
        flowToken = flowIndex + 121;
        flowToken = flowToken % 128;
        return result;
    }

    /**
     * Returns the Display sub-message. Only the second flowIndex write, (flowToken + 117) % 128,
     * remains after the call.
     */
    private static Ad.Display extractDisplay(Ad value) {
        flowIndex  = (flowToken+65) % 128;
        Ad.Display result = value.getDisplay();
        flowIndex  = (flowToken+117) % 128;
        return result;
    }

    /**
     * Fetches the placement id and then checks two parity flags, one from each counter. Each check
     * is computed from the write just before it.
     */
    private static String extractPlacementId(AdRequestParameters value) {
        flowToken = flowIndex + 111;
        flowToken = flowToken % 128;
        boolean result = flowToken % 2 == 0;
        String result2 = value.getPlacementId();
        if (result) {
            int fault = 87 / 0;
        }
        flowIndex = flowToken + 1;
        flowIndex = flowIndex % 128;
        if (flowIndex % 2 != 0) {
            throw null;
        }
        return result2;
    }

    // Decodes a string of the given length from the shared character table.
    private static String decryptString(char valueChar, int valueInt, int valueInt2) {
        // The lock is needed because CharCipher.index is a shared static loop counter rather than
        // a local. Without it, two threads decoding at once would step each other's positions and
        // produce the wrong text.
        synchronized (CharCipher.lock) {
            // The array size is the requested length. A length of 0 returns an empty string, and a
            // negative length throws NegativeArraySizeException.
            char[] valueCharArray = new char[valueInt2];
            CharCipher.index = 0;
            while (CharCipher.index < valueInt2) {
                // Character i is the table entry at offset + i, XORed with i times decryptKey and
                // then with the key char, cut to 16 bits. For i = 0 the product is 0, so the first
                // character is just table[offset] XOR key.
                valueCharArray[CharCipher.index] = (char) (
                        decryptTable[valueInt + CharCipher.index]
                                ^ (long) CharCipher.index * BidMachineAdapter.decryptKey ^ valueChar
                );
                CharCipher.index++;
            }
            // Built while the lock is still held, so the array is complete before any other thread
            // can reset CharCipher.index.
            return new String(valueCharArray);
        }
    }

    /**
     * Returns the Display's markup string. Both writes go to flowIndex, so flowToken is left as it
     * was.
     */
    private static String extractAdm(Ad.Display value) {
        flowIndex = flowToken + 47;
        flowIndex = flowIndex % 128;
        String result = value.getAdm();
        flowIndex = flowToken + 111;
        flowIndex = flowIndex % 128;
        return result;
    }

    /**
     * Reads the Video's markup string, checks the flag taken beforehand, and then sets flowIndex
     * to (flowToken + 41) % 128.
     */
    private static String extractVideoAdm(Ad.Video value) {
        flowToken = flowIndex + 3;
        flowToken = flowToken % 128;
        boolean result = flowToken % 2 == 0;
        String result2 = value.getAdm();
        if (result) {
            int fault = 1 / 0;
        }
        flowIndex  = (flowToken+41) % 128;
        return result2;
    }

    /**
     * Reads the Banner's ext-proto list only after the first parity check has passed. The second
     * check uses a fresh value derived from flowIndex.
     */
    private static List<Any> extractBannerExtProtos(Ad.Display.Banner value) {
        flowToken  = (flowIndex+125) % 128;
        if (flowToken % 2 == 0) {
            value.getExtProtoList();
            throw null;
        }
        List<Any> result = value.getExtProtoList();
        flowToken  = (flowIndex+37) % 128;
        if (flowToken % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns the serialized payload bytes of the Any message, without unpacking it into a typed
     * message.
     */
    private static ByteString extractValue(Any value) {
        flowIndex = flowToken + 73;
        flowIndex = flowIndex % 128;
        ByteString result = value.getValue();
        flowToken = flowIndex + 97;
        flowToken = flowToken % 128;
        if (flowToken % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Reads the adomain entry at the given index and then advances flowIndex from the current
     * flowToken. As with the bundle, a bad index throws inside the getter.
     */
    private static String extractAdomain(Ad value, int valueInt) {
        flowIndex  = (flowToken+31) % 128;
        String result = value.getAdomain(valueInt);
        flowIndex = flowToken + 101;
        flowIndex = flowIndex % 128;
        if (flowIndex % 2 != 0) {
            int fault = 81 / 0;
        }
        return result;
    }

    /**
     * The parity flag is computed before the chained getter. If getAdsType() returns null, the
     * getName() call throws NullPointerException.
     */
    private static String extractAdsTypeName(AdRequestParameters value) {
        flowToken = (flowIndex + 3);
        flowToken = flowToken % 128;
        boolean result = flowToken % 2 == 0;
        // Returns the name of the ads type rather than the enum-like object, so callers get plain
        // text.
        String result2 = value.getAdsType().getName();
        if (result) {
            int fault = 3 / 0;
        }
        return result2;
    }

    /**
     * Unlike the rewarded and interstitial helpers, this one has no parity check. Both writes go
     * to flowIndex, so only (flowToken + 19) % 128 remains.
     */
    private static void attachBannerListener(io.bidmachine.banner.e_2 value, io.bidmachine.banner.b_2 valueB_2) {
        flowIndex = (flowToken + 17) % 128;
        value.setListener(valueB_2);
        flowIndex = (flowToken + 19) % 128;
    }
}
