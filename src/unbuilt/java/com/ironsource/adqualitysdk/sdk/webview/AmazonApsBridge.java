/*
 * Exposes the com.amazon ads SDK (AdRegistration, DTB and APS types) to the ProbeResult machinery:
 * getFunctions returns a table of named handlers, each calling one public static read or create
 * method, which calls a private getter, which calls a single SDK accessor. getClassForName turns a
 * name into an SDK class, and getVersion and getVersionNumber report the SDK version. Every
 * handler name, class name and the version pattern is built at run time by decrypt from the
 * keyChars table that the static block fills, so that block must finish before any lookup runs.
 * The two inner classes wrap a ThreadPoolExecutor and a map of DTBFetchManager so that each task
 * or insertion is passed to the owning bridge's dispatch before the normal work happens. Almost
 * every static method also advances the shared counters modCount3 and modCount4.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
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

import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsAdController;
import com.amazon.aps.ads.ApsAdRequest;
import com.amazon.aps.ads.ApsAdView;
import com.amazon.aps.ads.activity.ApsAdActivity;
import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.aps.ads.listeners.ApsAdListener;
import com.amazon.aps.ads.listeners.ApsAdRequestListener;
import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.aps.ads.model.ApsAdType;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdType;
import com.amazon.device.ads.DTBActivity;
import com.amazon.device.ads.DTBAdActivity;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdBaseBannerListener;
import com.amazon.device.ads.DTBAdBaseInterstitialListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdExpandedListener;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdListener;
import com.amazon.device.ads.DTBAdLoader;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.DTBAdViewSupportClient;
import com.amazon.device.ads.DTBFetchFactory;
import com.amazon.device.ads.DTBFetchManager;
import com.amazon.device.ads.DTBInterstitialActivity;
import com.amazon.device.ads.DTBRenderer;
import com.applovin.impl.ua_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Final ProbeResult subclass whose instance is built with a version string and serves as the outer
 * instance that BidExecutor and BidderMap report back to.
 */
@SuppressWarnings("unchecked")
public final class AmazonApsBridge extends ProbeResult {
    /**
     * Counter shared by nearly all static methods. Each update adds an odd constant to modCount4
     * and reduces it modulo 128, so the stored value stays in 0..127. It starts at 1.
     */
    private static int modCount3 = 1;
    /**
     * Partner counter to modCount3, updated the same way from modCount3 and kept in 0..127. It
     * starts at 0 by default.
     */
    private static int modCount4;
    /**
     * Source table for decrypt, filled once in the static block. Each name that the class looks up
     * is a run of characters in this table, chosen by an offset and a length.
     */
    private static char[] keyChars;
    /**
     * XOR constant used by decrypt. Each position in a decoded string is multiplied by it, and the
     * low 16 bits of the product take part in that character.
     */
    private static long keySeed;

    // Fills the character table that decrypt() reads from.
    static {
        // The table holds 1191 characters, so every decrypt call needs offset + length ≤ 1191. For
        // example, the last handler name in getFunctions reads 9 characters from offset 1182 and
        // ends exactly at 1191. A longer table read would throw ArrayIndexOutOfBoundsException.
        char[] chars = new char[1191];
        ua_2.c("",
                "", chars, 0, 1191);
        keyChars = chars;
        // Set after the table is filled. Both fields are written only here, so decrypt always sees
        // the same table and seed.
        keySeed = -6125157440420461109L;
    }

    /**
     * Passes the version string to ProbeResult. The inner wrappers keep this instance as their
     * owner.
     */
    public AmazonApsBridge(String version) {
        super(version);
    }

    /**
     * Returns the SDK's shared DTBFetchFactory from getInstance. The step and next values only
     * move the counters, and readFetchFactory is the public route to this method.
     */
    private static DTBFetchFactory getFetchFactory() {
        // Example of the counter arithmetic used in every method: with modCount3 = 127, step is
        // 128 and modCount4 becomes 128 % 128 = 0.
        int step = modCount3 + 1;
        modCount4 = step % 128;
        DTBFetchFactory instance;
        if (step % 2 != 0) {
            instance = DTBFetchFactory.getInstance();
            int trap = 35 / 0;
        } else {
            instance = DTBFetchFactory.getInstance();
        }
        int next = modCount4 + 115;
        modCount3 = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return instance;
    }

    /**
     * Returns the response's rendering map exactly as the SDK gives it, with no copy.
     * readRenderingMap is its public wrapper.
     */
    private static HashMap<String, Object> getRenderingMap(DTBAdResponse response) {
        int step = modCount3 + 3;
        modCount4 = step % 128;
        int parity = step % 2;
        HashMap<String, Object> renderingMap = response.getRenderingMap();
        if (parity != 0) {
            int trap = 81 / 0;
        }
        modCount3 = (modCount4 + 121) % 128;
        return renderingMap;
    }

    /**
     * Reads the app key from AdRegistration's static state. The result depends on what was
     * registered with the SDK earlier and may be null.
     */
    private static String getAppKey() {
        modCount4 = (modCount3 + 101) % 128;
        String appKey = AdRegistration.getAppKey();
        int step = modCount3 + 91;
        modCount4 = step % 128;
        if (step % 2 != 0) {
            int trap = 63 / 0;
        }
        return appKey;
    }

    /**
     * Returns the ApsAdRequest that the ApsAd reports as its ad loader. It is a different accessor
     * from getApsAdRequest, although both return the same type.
     */
    private static ApsAdRequest getAdLoader(ApsAd ad) {
        modCount3 = (modCount4 + 13) % 128;
        ApsAdRequest adLoader = ad.getAdLoader();
        modCount4 = (modCount3 + 27) % 128;
        return adLoader;
    }

    /**
     * Returns the response's rendering Bundle. The counter parity decides whether the SDK call's
     * result is kept.
     */
    private static Bundle getRenderingBundle(DTBAdResponse response) {
        int step = modCount3 + 81;
        modCount4 = step % 128;
        if (step % 2 != 0) {
            response.getRenderingBundle();
            throw null;
        }
        Bundle renderingBundle = response.getRenderingBundle();
        modCount4 = (modCount3 + 47) % 128;
        return renderingBundle;
    }

    /**
     * Public route that the handler table uses to get the DTBAdView behind an ApsAd. It calls
     * getAdView and returns that view unchanged.
     */
    public static DTBAdView readAdView(ApsAd ad) {
        int step = modCount3 + 23;
        modCount4 = step % 128;
        int parity = step % 2;
        DTBAdView view = getAdView(ad);
        if (parity != 0) {
            int trap = 99 / 0;
        }
        return view;
    }

    /**
     * Public wrapper that exposes the SDK's default video custom parameters as a raw Map. The
     * generic type is dropped so the handler can return it as a plain Object.
     */
    public static Map readVideoCustomParams(DTBAdResponse response) {
        int step = modCount3 + 31;
        modCount4 = step % 128;
        int parity = step % 2;
        Map<String, String> map = getDefaultVideoAdsRequestCustomParams(response);
        if (parity != 0) {
            int trap = 19 / 0;
        }
        modCount4 = (modCount3 + 109) % 128;
        return map;
    }

    /**
     * Returns the creative id string from the response. readCrid is its public wrapper.
     */
    private static String getCrid(DTBAdResponse response) {
        modCount4 = (modCount3 + 45) % 128;
        String crid = response.getCrid();
        int step = modCount3 + 53;
        modCount4 = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return crid;
    }

    /**
     * Public access to the DTBFetchFactory singleton. It needs no argument, so its handler ignores
     * the argument list.
     */
    public static DTBFetchFactory readFetchFactory() {
        modCount3 = (modCount4 + 121) % 128;
        DTBFetchFactory factory = getFetchFactory();
        int step = modCount4 + 33;
        modCount3 = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return factory;
    }

    /**
     * Public wrapper for getAdLoader, which reads the loader request of an ApsAd.
     */
    public static ApsAdRequest readAdLoader(ApsAd ad) {
        modCount4 = (modCount3 + 79) % 128;
        ApsAdRequest request = getAdLoader(ad);
        modCount3 = (modCount4 + 99) % 128;
        return request;
    }

    /**
     * Public wrapper that returns the bid info string of an ApsAd through getBidInfo.
     */
    public static String readBidInfo(ApsAd ad) {
        modCount4 = (modCount3 + 51) % 128;
        String s = getBidInfo(ad);
        int step = modCount4 + 15;
        modCount3 = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return s;
    }

    /**
     * Public wrapper for the single price point of an ApsAd. Compare readPricePoints, which asks a
     * DTBAdResponse for the price points of one DTBAdSize.
     */
    public static String readPricePoint(ApsAd ad) {
        int step = modCount3 + 67;
        modCount4 = step % 128;
        if (step % 2 != 0) {
            getPricePoint(ad);
            throw null;
        }
        String s = getPricePoint(ad);
        int next = modCount4 + 47;
        modCount3 = next % 128;
        if (next % 2 == 0) {
            int trap = 23 / 0;
        }
        return s;
    }

    /**
     * Public wrapper returning the ApsAdFormat that the SDK reports for an ApsAd.
     */
    public static ApsAdFormat readApsAdFormat(ApsAd ad) {
        int step = modCount3 + 91;
        modCount4 = step % 128;
        if (step % 2 != 0) {
            getApsAdFormat(ad);
            throw null;
        }
        ApsAdFormat format = getApsAdFormat(ad);
        int next = modCount4 + 105;
        modCount3 = next % 128;
        if (next % 2 == 0) {
            int trap = 14 / 0;
        }
        return format;
    }

    /**
     * Public wrapper for the rendering Bundle of a DTBAdResponse. It is paired with
     * readRenderingMap, which reads the map form of the same response.
     */
    public static Bundle readRenderingBundle(DTBAdResponse response) {
        int step = modCount4 + 69;
        modCount3 = step % 128;
        int parity = step % 2;
        Bundle bundle = getRenderingBundle(response);
        if (parity == 0) {
            int trap = 11 / 0;
        }
        modCount3 = (modCount4 + 11) % 128;
        return bundle;
    }

    /**
     * Public wrapper returning the AdType of a DTBAdSize, read through getDTBAdType.
     */
    public static AdType readDTBAdType(DTBAdSize size) {
        int step = modCount4 + 69;
        modCount3 = step % 128;
        if (step % 2 == 0) {
            getDTBAdType(size);
            throw null;
        }
        AdType type = getDTBAdType(size);
        int next = modCount4 + 85;
        modCount3 = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return type;
    }

    /**
     * Returns the list of DTBAdSize entries held by a response, typed as List<DTBAdSize>. The
     * public readDTBAds drops the type parameter.
     */
    private static List<DTBAdSize> getDTBAds(DTBAdResponse response) {
        int step = modCount3 + 61;
        modCount4 = step % 128;
        int parity = step % 2;
        List<DTBAdSize> dtbAds = response.getDTBAds();
        if (parity != 0) {
            int trap = 17 / 0;
        }
        return dtbAds;
    }

    /**
     * Reads the response's default video request custom parameters. The even-step path makes the
     * one SDK call whose result is returned.
     */
    private static Map<String, String> getDefaultVideoAdsRequestCustomParams(DTBAdResponse response) {
        int step = modCount3 + 113;
        modCount4 = step % 128;
        if (step % 2 != 0) {
            response.getDefaultVideoAdsRequestCustomParams();
            throw null;
        }
        Map<String, String> defaultVideoAdsRequestCustomParams = response.getDefaultVideoAdsRequestCustomParams();
        int next = modCount4 + 45;
        modCount3 = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return defaultVideoAdsRequestCustomParams;
    }

    /**
     * Returns the ApsAdFormat straight from the ApsAd.
     */
    private static ApsAdFormat getApsAdFormat(ApsAd ad) {
        modCount4 = (modCount3 + 77) % 128;
        ApsAdFormat apsAdFormat = ad.getApsAdFormat();
        int step = modCount4 + 107;
        modCount3 = step % 128;
        if (step % 2 == 0) {
            int trap = 45 / 0;
        }
        return apsAdFormat;
    }

    /**
     * Public, argument-free route to the registered app key. The handler table maps one name to
     * it.
     */
    public static String readAppKey() {
        modCount3 = (modCount4 + 93) % 128;
        String s = getAppKey();
        modCount3 = (modCount4 + 49) % 128;
        return s;
    }

    /**
     * Returns the publisher settings JSONObject that the SDK keeps on a DTBAdSize.
     */
    private static JSONObject getPubSettings(DTBAdSize size) {
        modCount3 = (modCount4 + 111) % 128;
        JSONObject pubSettings = size.getPubSettings();
        modCount4 = (modCount3 + 57) % 128;
        return pubSettings;
    }

    /**
     * Returns the price point string from an ApsAd.
     */
    private static String getPricePoint(ApsAd ad) {
        modCount4 = (modCount3 + 95) % 128;
        String pricePoint = ad.getPricePoint();
        modCount3 = (modCount4 + 13) % 128;
        return pricePoint;
    }

    /**
     * Returns the impression URL string held by a DTBAdResponse.
     */
    private static String getImpressionUrl(DTBAdResponse response) {
        modCount4 = (modCount3 + 115) % 128;
        String impressionUrl = response.getImpressionUrl();
        modCount3 = (modCount4 + 73) % 128;
        return impressionUrl;
    }

    /**
     * Public wrapper that returns the response's DTBAdSize list as a raw List, for handlers that
     * return Object.
     */
    public static List readDTBAds(DTBAdResponse response) {
        modCount4 = (modCount3 + 115) % 128;
        List<DTBAdSize> list = getDTBAds(response);
        int step = modCount3 + 61;
        modCount4 = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return list;
    }

    /**
     * Reads the slot UUID from a DTBAdSize. readSlotUuid, with lowercase letters, reads it from an
     * ApsAd instead, and the two are separate handlers.
     */
    public static String readSlotUUID(DTBAdSize size) {
        int step = modCount3 + 19;
        modCount4 = step % 128;
        int parity = step % 2;
        String s = getSlotUUID(size);
        if (parity != 0) {
            int trap = 86 / 0;
        }
        return s;
    }

    /**
     * Public wrapper returning the bid id of a DTBAdResponse through getBidId.
     */
    public static String readBidId(DTBAdResponse response) {
        modCount3 = (modCount4 + 33) % 128;
        String s = getBidId(response);
        int step = modCount3 + 97;
        modCount4 = step % 128;
        if (step % 2 != 0) {
            int trap = 13 / 0;
        }
        return s;
    }

    /**
     * Public wrapper for the impression URL. On the odd-step path it calls getImpressionUrl once
     * and returns that result directly.
     */
    public static String readImpressionUrl(DTBAdResponse response) {
        int step = modCount4 + 121;
        modCount3 = step % 128;
        if (step % 2 == 0) {
            getImpressionUrl(response);
            throw null;
        }
        return getImpressionUrl(response);
    }

    /**
     * Public wrapper for the request that an ApsAd reports through getApsAdRequest, as opposed to
     * readAdLoader, which reads getAdLoader.
     */
    public static ApsAdRequest readApsAdRequest(ApsAd ad) {
        modCount4 = (modCount3 + 7) % 128;
        ApsAdRequest request = getApsAdRequest(ad);
        int step = modCount3 + 11;
        modCount4 = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return request;
    }

    /**
     * Static factory used by a handler. It takes the bridge explicitly because BidderMap is an
     * inner class and needs an enclosing instance, which newMapBridge supplies.
     */
    public static BidderMap createMapBridge(AmazonApsBridge bridge, HashMap map, CallContext context) {
        modCount3 = (modCount4 + 71) % 128;
        BidderMap bidderMap = bridge.newMapBridge(map, context);
        int step = modCount4 + 61;
        modCount3 = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return bidderMap;
    }

    /**
     * Returns the slot UUID string of an ApsAd.
     */
    private static String getSlotUuid(ApsAd ad) {
        modCount4 = (modCount3 + 21) % 128;
        String slotUuid = ad.getSlotUuid();
        modCount4 = (modCount3 + 33) % 128;
        return slotUuid;
    }

    /**
     * Returns the DTBAdView that the ApsAd holds.
     */
    private static DTBAdView getAdView(ApsAd ad) {
        int step = modCount3 + 75;
        modCount4 = step % 128;
        if (step % 2 != 0) {
            ad.getAdView();
            throw null;
        }
        DTBAdView adView = ad.getAdView();
        modCount4 = (modCount3 + 91) % 128;
        return adView;
    }

    /**
     * Returns the bid id string of a DTBAdResponse.
     */
    private static String getBidId(DTBAdResponse response) {
        int step = modCount3 + 121;
        modCount4 = step % 128;
        if (step % 2 != 0) {
            response.getBidId();
            throw null;
        }
        String bidId = response.getBidId();
        modCount3 = (modCount4 + 63) % 128;
        return bidId;
    }

    /**
     * Returns the bid info string of an ApsAd.
     */
    private static String getBidInfo(ApsAd ad) {
        int step = modCount4 + 49;
        modCount3 = step % 128;
        if (step % 2 == 0) {
            ad.getBidInfo();
            throw null;
        }
        String bidInfo = ad.getBidInfo();
        int next = modCount4 + 103;
        modCount3 = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return bidInfo;
    }

    /**
     * Returns the ApsAdRequest from ApsAd.getApsAdRequest.
     */
    private static ApsAdRequest getApsAdRequest(ApsAd ad) {
        modCount3 = (modCount4 + 125) % 128;
        ApsAdRequest apsAdRequest = ad.getApsAdRequest();
        modCount4 = (modCount3 + 99) % 128;
        return apsAdRequest;
    }

    /**
     * Reports whether the SDK marks this DTBAdSize as an interstitial slot.
     */
    private static boolean isInterstitialAd(DTBAdSize size) {
        modCount4 = (modCount3 + 27) % 128;
        boolean interstitialAd = size.isInterstitialAd();
        modCount4 = (modCount3 + 1) % 128;
        return interstitialAd;
    }

    /**
     * Public wrapper that exposes the rendering map of a response as a raw HashMap.
     */
    public static HashMap readRenderingMap(DTBAdResponse response) {
        modCount4 = (modCount3 + 79) % 128;
        HashMap<String, Object> map = getRenderingMap(response);
        int step = modCount3 + 5;
        modCount4 = step % 128;
        if (step % 2 != 0) {
            int trap = 52 / 0;
        }
        return map;
    }

    /**
     * Public wrapper that asks the response for the price points of one DTBAdSize. The matching
     * handler takes the response at list index 0 and the size at index 1.
     */
    public static String readPricePoints(DTBAdResponse response, DTBAdSize size) {
        modCount3 = (modCount4 + 95) % 128;
        String s = getPricePointsFor(response, size);
        int step = modCount4 + 45;
        modCount3 = step % 128;
        if (step % 2 == 0) {
            int trap = 43 / 0;
        }
        return s;
    }

    /**
     * Public wrapper returning the publisher settings JSON of a DTBAdSize.
     */
    public static JSONObject readPubSettings(DTBAdSize size) {
        modCount4 = (modCount3 + 99) % 128;
        JSONObject object = getPubSettings(size);
        modCount3 = (modCount4 + 63) % 128;
        return object;
    }

    /**
     * Static factory used by a handler. It takes the bridge explicitly because BidExecutor is an
     * inner class, and newExecutor builds it with that bridge as the enclosing instance.
     */
    public static BidExecutor createExecutor(AmazonApsBridge bridge, ThreadPoolExecutor executor, CallContext context) {
        modCount3 = (modCount4 + 117) % 128;
        BidExecutor bidExecutor = bridge.newExecutor(executor, context);
        int step = modCount4 + 57;
        modCount3 = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return bidExecutor;
    }

    // Maps a class name to the SDK class it stands for; unknown names give null.
    @Override
    public final Class getClassForName(String name) {
        // Result of the first switch. It ends as -1 when no name matched; otherwise it holds the
        // case number that the second switch turns into a class.
        int index;
        // The labeled block lets a matching case jump past the index = -1 line below. Any case
        // that does not match falls out of the first switch and reaches that line.
        resolve: {
            // Matching on hashCode first limits each lookup to at most one decoded string. The
            // equals check inside each case then rejects other names that share the same hash.
            switch (name.hashCode()) {
                case -2137858584:
                    {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Worked example: a running device has positive uptime, so the sign term
                        // is 1 and the key is 25170. getPackedPositionType(0L) and
                        // getPackedPositionGroup(0L) are both 0, so 11 characters are decoded from
                        // offset 204.
                        if (name.equals(decrypt((char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 25169),
                                204 - ExpandableListView.getPackedPositionType(0L),
                                11 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                            index = 8;
                            break resolve;
                        }
                        break;
                    }
                case -2133119933:
                    {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (name.equals(decrypt((char) (20321
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                View.MeasureSpec.getMode(0) + 673, 15 - Color.alpha(0)).intern())) {
                            index = 34;
                            break resolve;
                        }
                        break;
                    }
                case -1987686071:
                    {
                        char c = (char) Gravity.getAbsoluteGravity(0, 0);
                        int start = TextUtils.lastIndexOf("", '0') + 483;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        if (name.equals(decrypt(c, start, 14 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))
                                .intern())) {
                            modCount3 = (modCount4 + 93) % 128;
                            index = 24;
                            break resolve;
                        }
                        break;
                    }
                case -1885106463:
                    {
                        char c = (char) (TextUtils.getCapsMode("", 0, 0) + 5475);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        float minVolume = AudioTrack.getMinVolume();
                        if (name.equals(decrypt(c, 28 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 11).intern())) {
                            index = 1;
                            break resolve;
                        }
                        break;
                    }
                case -1879113962:
                    {
                        char c = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 26907);
                        int start = (byte) KeyEvent.getModifierMetaStateMask() + 281;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        if (name.equals(decrypt(c, start, 10 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))
                                .intern())) {
                            modCount4 = (modCount3 + 97) % 128;
                            index = 13;
                            break resolve;
                        }
                        break;
                    }
                case -1879025222:
                    // Worked example of a decrypt argument set: Color.alpha(0) is 0, so the key is
                    // 0. Color.argb(0, 0, 0, 0) is 0, so the offset is 240, and indexOf("", "") is
                    // 0, so the length is 9. Characters 240..248 of the table are decoded and
                    // compared with the name.
                    if (name.equals(decrypt((char) Color.alpha(0), Color.argb(0, 0, 0, 0) + 240, TextUtils.indexOf("", "") + 9)
                            .intern())) {
                        index = 11;
                        break resolve;
                    }
                    break;
                case -1554728876:
                    if (name.equals(decrypt((char) View.MeasureSpec.getMode(0), 94 - Color.blue(0),
                            45 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                        modCount4 = (modCount3 + 75) % 128;
                        index = 4;
                        break resolve;
                    }
                    break;
                case -1464660218:
                    if (name.equals(decrypt((char) (View.resolveSizeAndState(0, 0, 0) + 1150),
                            394 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                            ExpandableListView.getPackedPositionChild(0L) + 30).intern())) {
                        index = 20;
                        break resolve;
                    }
                    break;
                case -1358954558:
                    {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        if (name.equals(decrypt((char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)
                                + 51959), 311 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                View.combineMeasuredStates(0, 0) + 15).intern())) {
                            index = 15;
                            break resolve;
                        }
                        break;
                    }
                case -1293925587:
                    {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        char c = (char) (61176 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                        int start = Gravity.getAbsoluteGravity(0, 0) + 71;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if (name.equals(decrypt(c, start,
                                23 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern())) {
                            index = 3;
                            break resolve;
                        }
                        break;
                    }
                case -1291566264:
                    if (name.equals(decrypt((char) (959 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                            741 - TextUtils.indexOf("", ""), 12 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))
                            .intern())) {
                        modCount4 = (modCount3 + 75) % 128;
                        index = 39;
                        break resolve;
                    }
                    break;
                case -1092884085:
                    if (name.equals(decrypt((char) (android.os.Process.myPid() >> 22), TextUtils.getOffsetBefore("", 0) + 152,
                            Color.alpha(0) + 35).intern())) {
                        index = 6;
                        break resolve;
                    }
                    break;
                case -1090060454:
                    if (name.equals(decrypt((char) ((byte) KeyEvent.getModifierMetaStateMask() + 40664),
                            215 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), 12 - View.MeasureSpec.getMode(0))
                            .intern())) {
                        int step = modCount4 + 3;
                        modCount3 = step % 128;
                        // The index chosen here depends on the parity of modCount4 + 3. Only 9 is
                        // listed in the second switch, so on the other parity the lookup ends in
                        // the default branch and returns null.
                        index = step % 2 == 0 ? 121 : 9;
                        break resolve;
                    }
                    break;
                case -832298225:
                    if (name.equals(decrypt((char) (4249 - ExpandableListView.getPackedPositionGroup(0L)),
                            495 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            16 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                        index = 25;
                        break resolve;
                    }
                    break;
                case -791598050:
                    if (name.equals(decrypt((char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 722,
                            11 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                        index = 37;
                        break resolve;
                    }
                    break;
                case -723985259:
                    if (name.equals(decrypt((char) (47938 - Color.blue(0)), ImageFormat.getBitsPerPixel(0) + 342,
                            10 - TextUtils.lastIndexOf("", '0')).intern())) {
                        index = 17;
                        break resolve;
                    }
                    break;
                case -696695160:
                    {
                        float length = PointF.length(0.0F, 0.0F);
                        if (name.equals(decrypt((char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                38 - (android.os.Process.myTid() >> 22),
                                (ViewConfiguration.getPressedStateDuration() >> 16) + 33).intern())) {
                            index = 2;
                            break resolve;
                        }
                        break;
                    }
                case -694845532:
                    {
                        char c = (char) (24937 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                        int start = (ViewConfiguration.getPressedStateDuration() >> 16) + 139;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        if (name.equals(decrypt(c, start, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 12).intern())) {
                            index = 5;
                            break resolve;
                        }
                        break;
                    }
                case -466918522:
                    if (name.equals(decrypt((char) View.resolveSize(0, 0), -16776845 - Color.rgb(0, 0, 0),
                            23 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
                        index = 19;
                        break resolve;
                    }
                    break;
                case -341719851:
                    {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (name.equals(decrypt((char) ((globalActionKeyTimeout < 0L ? -1
                                : globalActionKeyTimeout == 0L ? 0 : 1) - 1), ImageFormat.getBitsPerPixel(0) + 353,
                                (ViewConfiguration.getTapTimeout() >> 16) + 19).intern())) {
                            index = 18;
                            break resolve;
                        }
                        break;
                    }
                case -300800492:
                    {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        if (name.equals(decrypt((char) (46520
                                - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                510 - ExpandableListView.getPackedPositionChild(0L),
                                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 17).intern())) {
                            index = 26;
                            break resolve;
                        }
                        break;
                    }
                case -197992833:
                    if (name.equals(decrypt((char) (MotionEvent.axisFromString("") + 1),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 528,
                            TextUtils.lastIndexOf("", '0', 0, 0) + 24).intern())) {
                        index = 27;
                        break resolve;
                    }
                    break;
                case -27446238:
                    {
                        char c = (char) (56466 - (android.os.Process.myPid() >> 22));
                        int start = 436 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        if (name.equals(decrypt(c, start, 22 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern())) {
                            index = 22;
                            break resolve;
                        }
                        break;
                    }
                case 66052:
                    {
                        char c = (char) Color.green(0);
                        int start = View.resolveSize(0, 0) + 665;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        if (name.equals(decrypt(c, start, 4 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))
                                .intern())) {
                            index = 32;
                            break resolve;
                        }
                        break;
                    }
                case 63478087:
                    {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        char c = (char) (15928 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                        int start = 668 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        if (name.equals(decrypt(c, start, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 4)
                                .intern())) {
                            index = 33;
                            break resolve;
                        }
                        break;
                    }
                case 355568411:
                    {
                        char c = (char) Color.green(0);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        if (name.equals(decrypt(c,
                                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 687,
                                Color.green(0) + 13).intern())) {
                            index = 35;
                            break resolve;
                        }
                        break;
                    }
                case 568188517:
                    {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (name.equals(decrypt((char) ((packedPositionForChild < 0L ? -1
                                : packedPositionForChild == 0L ? 0 : 1) + 1),
                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 325,
                                15 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                            index = 16;
                            break resolve;
                        }
                        break;
                    }
                case 620798166:
                    if (name.equals(decrypt((char) (View.MeasureSpec.getSize(0) + 59495), TextUtils.indexOf("", "", 0) + 227,
                            13 - Color.alpha(0)).intern())) {
                        int step = modCount3 + 3;
                        modCount4 = step % 128;
                        // As above, the index depends on counter parity. Only 10 has a class
                        // below, and 106 falls to the default null.
                        index = step % 2 != 0 ? 106 : 10;
                        break resolve;
                    }
                    break;
                case 788901082:
                    if (name.equals(decrypt((char) KeyEvent.keyCodeFromString(""),
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 423,
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 13).intern())) {
                        index = 21;
                        break resolve;
                    }
                    break;
                case 1036908700:
                    {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        float minVolume = AudioTrack.getMinVolume();
                        if (name.equals(decrypt((char) (24482 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 13,
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 14).intern())) {
                            index = 0;
                            break resolve;
                        }
                        break;
                    }
                case 1251356764:
                    {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        if (name.equals(decrypt((char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                View.resolveSizeAndState(0, 0, 0) + 615, 41 - TextUtils.getCapsMode("", 0, 0)).intern())) {
                            index = 30;
                            break resolve;
                        }
                        break;
                    }
                case 1306698049:
                    if (name.equals(decrypt((char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            TextUtils.indexOf("", "", 0) + 187, 17 - View.getDefaultSize(0, 0)).intern())) {
                        index = 7;
                        break resolve;
                    }
                    break;
                case 1328085269:
                    if (name.equals(decrypt((char) View.combineMeasuredStates(0, 0), 457 - TextUtils.indexOf("", "", 0, 0),
                            25 - KeyEvent.getDeadChar(0, 0)).intern())) {
                        index = 23;
                        break resolve;
                    }
                    break;
                case 1340383521:
                    {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        if (name.equals(decrypt((char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 43548),
                                732 - TextUtils.getCapsMode("", 0, 0),
                                9 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())) {
                            int step = modCount4 + 57;
                            modCount3 = step % 128;
                            if (step % 2 == 0) {
                                // On an even step this name resolves to index 11, which is
                                // DTBAdView. On an odd step it resolves to 38, which is ApsAdType,
                                // so the same name can give different classes from call to call.
                                index = 11;
                                break resolve;
                            }
                            index = 38;
                            break resolve;
                        }
                        break;
                    }
                case 1340427404:
                    {
                        char c = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        if (name.equals(decrypt(c, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 655,
                                (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 9).intern())) {
                            index = 31;
                            break resolve;
                        }
                        break;
                    }
                case 1600627740:
                    if (name.equals(decrypt((char) (TextUtils.lastIndexOf("", '0') + 63757),
                            701 - (ViewConfiguration.getWindowTouchSlop() >> 8), TextUtils.getTrimmedLength("") + 20)
                            .intern())) {
                        index = 36;
                        break resolve;
                    }
                    break;
                case 1648408950:
                    if (name.equals(decrypt((char) (16219 - (ViewConfiguration.getScrollBarSize() >> 8)),
                            601 - TextUtils.lastIndexOf("", '0', 0), 12 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                        index = 29;
                        break resolve;
                    }
                    break;
                case 1713728997:
                    {
                        char c = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        if (name.equals(decrypt(c, 552 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                50 - ExpandableListView.getPackedPositionChild(0L)).intern())) {
                            int step = modCount4 + 77;
                            modCount3 = step % 128;
                            // An even step gives index 82, which the second switch does not list,
                            // so the result is null. An odd step gives 28, which is
                            // ApsInterstitialActivity.
                            index = step % 2 == 0 ? 82 : 28;
                            break resolve;
                        }
                        break;
                    }
                case 2019413793:
                    {
                        char c = (char) TextUtils.getTrimmedLength("");
                        float minVolume = AudioTrack.getMinVolume();
                        if (name.equals(decrypt(c, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 249,
                                31 - View.getDefaultSize(0, 0)).intern())) {
                            index = 12;
                            break resolve;
                        }
                        break;
                    }
                case 2144664800:
                    {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        if (name.equals(decrypt((char) ((currentThreadTimeMillis < -1L ? -1
                                : currentThreadTimeMillis == -1L ? 0 : 1) + 33270),
                                289 - (android.os.Process.myTid() >> 22), View.combineMeasuredStates(0, 0) + 22)
                                .intern())) {
                            modCount3 = (modCount4 + 7) % 128;
                            index = 14;
                            break resolve;
                        }
                        break;
                    }
                default:
                    break;
            }
            // Reached when the hash matched no case, or when it matched but the decoded string did
            // not equal the name.
            index = -1;
        }
        // The second switch maps each case number to a class literal. Numbers 0 to 39 are listed,
        // and any other number takes the default branch.
        switch (index) {
            case 0:
                {
                    int step = modCount3 + 107;
                    modCount4 = step % 128;
                    if (step % 2 != 0) {
                        int trap = 21 / 0;
                    }
                    return AdRegistration.class;
                }
            // Several pairs of different names, such as 1 and 2, 3 and 4, 5 and 6, 11 and 12, 27
            // and 28, and 29 and 30, resolve to the same class.
            case 1:
            case 2:
                return DTBActivity.class;
            case 3:
            case 4:
                return DTBInterstitialActivity.class;
            case 5:
            case 6:
                return DTBAdActivity.class;
            case 7:
                return DTBAdInterstitial.class;
            case 8:
                return DTBAdLoader.class;
            case 9:
                return DTBAdRequest.class;
            case 10:
                return DTBAdResponse.class;
            case 11:
            case 12:
                return DTBAdView.class;
            case 13:
                return DTBAdSize.class;
            case 14:
                return DTBAdViewSupportClient.class;
            case 15:
                return DTBFetchFactory.class;
            case 16:
                return DTBFetchManager.class;
            case 17:
                return DTBRenderer.class;
            case 18:
                return DTBAdBannerListener.class;
            case 19:
                return DTBAdBaseBannerListener.class;
            case 20:
                return DTBAdBaseInterstitialListener.class;
            case 21:
                return DTBAdCallback.class;
            case 22:
                return DTBAdExpandedListener.class;
            case 23:
                return DTBAdInterstitialListener.class;
            case 24:
                return DTBAdListener.class;
            case 25:
                // Names can also resolve to this bridge's own wrapper types, BidderMap and
                // BidExecutor, and not only to SDK types.
                return BidderMap.class;
            case 26:
                return BidExecutor.class;
            case 27:
            case 28:
                return ApsInterstitialActivity.class;
            case 29:
            case 30:
                return ApsAdActivity.class;
            case 31:
                return ApsAdView.class;
            case 32:
                return Aps.class;
            case 33:
                return ApsAd.class;
            case 34:
                return ApsAdController.class;
            case 35:
                return ApsAdListener.class;
            case 36:
                return ApsAdRequestListener.class;
            case 37:
                return ApsAdFormat.class;
            case 38:
                return ApsAdType.class;
            case 39:
                return ApsAdRequest.class;
            // Any number not listed above, including -1, gives null.
            default:
                return null;
        }
    }

    /**
     * Returns the AdType that a DTBAdSize reports. readDTBAdType is its public wrapper.
     */
    private static AdType getDTBAdType(DTBAdSize size) {
        int step = modCount3 + 65;
        modCount4 = step % 128;
        int parity = step % 2;
        AdType dtbAdType = size.getDTBAdType();
        if (parity != 0) {
            int trap = 69 / 0;
        }
        modCount3 = (modCount4 + 103) % 128;
        return dtbAdType;
    }

    /**
     * Public wrapper for isInterstitialAd. The handler that calls it returns the boolean boxed as
     * a Boolean.
     */
    public static boolean isInterstitial(DTBAdSize size) {
        int step = modCount3 + 29;
        modCount4 = step % 128;
        int parity = step % 2;
        boolean z = isInterstitialAd(size);
        if (parity != 0) {
            int trap = 90 / 0;
        }
        int next = modCount4 + 63;
        modCount3 = next % 128;
        if (next % 2 == 0) {
            int trap = 59 / 0;
        }
        return z;
    }

    /**
     * Public wrapper returning the slot UUID of an ApsAd through getSlotUuid. It is distinct from
     * readSlotUUID, which takes a DTBAdSize.
     */
    public static String readSlotUuid(ApsAd ad) {
        modCount4 = (modCount3 + 15) % 128;
        String s = getSlotUuid(ad);
        int step = modCount4 + 85;
        modCount3 = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return s;
    }

    /**
     * Derives a short version string from the full SDK version: getVersion is read, a decoded
     * regular expression is applied, and capture group 1 is returned.
     */
    @Override
    public final String getVersionNumber() {
        modCount4 = (modCount3 + 79) % 128;
        String version = getVersion();
        // The pattern is decoded and compiled again on every call, and the version string from
        // AdRegistration is used as the matcher input. A null version would make matcher throw a
        // NullPointerException.
        Matcher matcher = Pattern.compile(decrypt((char) (53778 - (ViewConfiguration.getEdgeSlop() >> 16)),
                ViewConfiguration.getKeyRepeatDelay() >> 16, 13 - TextUtils.getOffsetAfter("", 0)).intern()).matcher(version);
        // matches() requires the whole version string to fit the pattern. A partial match does not
        // count and leads to the null path below.
        if (matcher.matches()) {
            return matcher.group(1);
        }
        int step = modCount3 + 63;
        modCount4 = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // Returned when the version string does not match the pattern.
        return null;
    }

    /**
     * Builds the name-to-handler table that ProbeResult callers use to reach the SDK. Each entry
     * casts positional arguments from the list, calls one static read or create method, and
     * returns its result as an Object.
     */
    @Override
    public final Map<String, ProbeResult.MethodHandler> getFunctions() {
        // A new map is built on every call, so each call also decodes every name again. Callers
        // that keep the map do not share it with later calls.
        HashMap<String, ProbeResult.MethodHandler> map = new HashMap<>();
        // The handler classes need the bridge to create BidderMap and BidExecutor, so this
        // reference is captured for the two create handlers.
        AmazonApsBridge bridge = this;
        // Worked example: resolveOpacity(0, 0) returns 0 when both inputs are equal, so the key is
        // 61190. getMirror('0') returns '0', which is 48, so the offset is 753, and
        // resolveSizeAndState(0, 0, 0) is 0, so the length is 9.
        map.put(decrypt((char) (Drawable.resolveOpacity(0, 0) + 61190), AndroidCharacter.getMirror('0') + 705,
                9 - View.resolveSizeAndState(0, 0, 0)).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readAppKey();
            }
        });
        map.put(decrypt((char) (TextUtils.getTrimmedLength("") + 20546),
                (ViewConfiguration.getJumpTapTimeout() >> 16) + 762, 22 - TextUtils.lastIndexOf("", '0', 0)).intern(),
                new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readFetchFactory();
            }
        });
        map.put(decrypt((char) ((ViewConfiguration.getScrollBarSize() >> 8) + 42715), TextUtils.indexOf("", "", 0, 0) + 785,
                Color.blue(0) + 18).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                // Handlers that take a response expect a DTBAdResponse at index 0. An empty list
                // throws IndexOutOfBoundsException, and a value of another type throws
                // ClassCastException.
                return AmazonApsBridge.readBidId((DTBAdResponse) list.get(0));
            }
        });
        float scrollFriction = ViewConfiguration.getScrollFriction();
        map.put(decrypt((char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                TextUtils.getTrimmedLength("") + 803, (byte) KeyEvent.getModifierMetaStateMask() + 24).intern(),
                new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readCrid((DTBAdResponse) list.get(0));
            }
        });
        map.put(decrypt((char) (android.os.Process.getGidForName("") + 1), Gravity.getAbsoluteGravity(0, 0) + 826,
                26 - (android.os.Process.myTid() >> 22)).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readImpressionUrl((DTBAdResponse) list.get(0));
            }
        });
        char c = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
        float scrollFriction1 = ViewConfiguration.getScrollFriction();
        map.put(decrypt(c, (scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) + 851, Color.blue(0) + 25)
                .intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readRenderingMap((DTBAdResponse) list.get(0));
            }
        });
        map.put(decrypt((char) (8601 - (ViewConfiguration.getTouchSlop() >> 8)), 876 - android.os.Process.getGidForName(""),
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 28).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readRenderingBundle((DTBAdResponse) list.get(0));
            }
        });
        float maxVolume = AudioTrack.getMaxVolume();
        map.put(decrypt((char) (23508 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                (KeyEvent.getMaxKeyCode() >> 16) + 905, 37 - (android.os.Process.myTid() >> 22)).intern(),
                new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readVideoCustomParams((DTBAdResponse) list.get(0));
            }
        });
        char c1 = (char) (-1 - TextUtils.indexOf("", '0'));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        map.put(decrypt(c1, 942 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                View.combineMeasuredStates(0, 0) + 16).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readDTBAds((DTBAdResponse) list.get(0));
            }
        });
        float length = PointF.length(0.0F, 0.0F);
        map.put(decrypt((char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                (byte) KeyEvent.getModifierMetaStateMask() + 959, KeyEvent.keyCodeFromString("") + 23).intern(),
                new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                // The only handler that reads two arguments: the response at index 0 and the
                // DTBAdSize whose price points are asked for at index 1.
                return AmazonApsBridge.readPricePoints((DTBAdResponse) list.get(0), (DTBAdSize) list.get(1));
            }
        });
        char c2 = (char) (30279 - View.resolveSizeAndState(0, 0, 0));
        float complexToFloat = TypedValue.complexToFloat(0);
        map.put(decrypt(c2, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 981,
                17 - View.MeasureSpec.getMode(0)).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readSlotUUID((DTBAdSize) list.get(0));
            }
        });
        char c3 = (char) View.MeasureSpec.getMode(0);
        float scrollFriction2 = ViewConfiguration.getScrollFriction();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        map.put(decrypt(c3, 999 - (scrollFriction2 > 0.0F ? 1 : scrollFriction2 == 0.0F ? 0 : -1),
                14 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern(),
                new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readDTBAdType((DTBAdSize) list.get(0));
            }
        });
        long elapsedRealtime = SystemClock.elapsedRealtime();
        map.put(decrypt((char) (29488 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                (ViewConfiguration.getEdgeSlop() >> 16) + 1013, 20 - (ViewConfiguration.getTapTimeout() >> 16)).intern(),
                new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readPubSettings((DTBAdSize) list.get(0));
            }
        });
        map.put(decrypt((char) (ViewConfiguration.getPressedStateDuration() >> 16),
                1033 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                ExpandableListView.getPackedPositionGroup(0L) + 22).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                // isInterstitial returns a boolean, which is autoboxed to Boolean as the handler's
                // Object result.
                return AmazonApsBridge.isInterstitial((DTBAdSize) list.get(0));
            }
        });
        char c4 = (char) Color.red(0);
        int i = 1055 - View.MeasureSpec.getMode(0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        map.put(decrypt(c4, i, (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 29).intern(),
                new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                // Passes the CallContext given to this call into the new BidderMap, so later
                // insertions are reported with that context. The HashMap at index 0 supplies the
                // starting entries.
                return AmazonApsBridge.createMapBridge(bridge, (HashMap) list.get(0), context);
            }
        });
        map.put(decrypt((char) View.getDefaultSize(0, 0), (ViewConfiguration.getTouchSlop() >> 8) + 1085,
                23 - View.resolveSizeAndState(0, 0, 0)).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                // Wraps the ThreadPoolExecutor at index 0 in a BidExecutor that reports with this
                // call's CallContext.
                return AmazonApsBridge.createExecutor(bridge, (ThreadPoolExecutor) list.get(0), context);
            }
        });
        long uptimeMillis = SystemClock.uptimeMillis();
        long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
        map.put(decrypt((char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
                1108 - (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1),
                15 - View.MeasureSpec.getSize(0)).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                // The handlers from here on take an ApsAd at index 0 and read one of its
                // properties.
                return AmazonApsBridge.readApsAdRequest((ApsAd) list.get(0));
            }
        });
        map.put(decrypt((char) ((ViewConfiguration.getTouchSlop() >> 8) + 8228),
                1123 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                10 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readBidInfo((ApsAd) list.get(0));
            }
        });
        map.put(decrypt((char) (38755 - Color.argb(0, 0, 0, 0)), 1132 - ImageFormat.getBitsPerPixel(0),
                13 - Color.argb(0, 0, 0, 0)).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readPricePoint((ApsAd) list.get(0));
            }
        });
        map.put(decrypt((char) (TextUtils.indexOf("", '0') + 38140), View.getDefaultSize(0, 0) + 1146,
                10 - TextUtils.indexOf("", '0', 0, 0)).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readSlotUuid((ApsAd) list.get(0));
            }
        });
        char c5 = (char) (AndroidCharacter.getMirror('0') + 42009);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        map.put(decrypt(c5, 1157 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                14 - Color.argb(0, 0, 0, 0)).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readApsAdFormat((ApsAd) list.get(0));
            }
        });
        map.put(decrypt((char) (ExpandableListView.getPackedPositionType(0L) + 8464),
                1171 - ExpandableListView.getPackedPositionGroup(0L), TextUtils.indexOf("", "", 0) + 11).intern(),
                new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readAdLoader((ApsAd) list.get(0));
            }
        });
        // The last name read from the table: getMirror('0') is 48, so the length is 57 - 48 = 9,
        // and the read covers offsets 1182..1190, which uses the full 1191-character table.
        map.put(decrypt((char) (ViewConfiguration.getLongPressTimeout() >> 16),
                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1182, 57 - AndroidCharacter.getMirror('0')).intern(),
                new ProbeResult.MethodHandler() {
            @Override
            public final Object call(List<Object> list, CallContext context) {
                return AmazonApsBridge.readAdView((ApsAd) list.get(0));
            }
        });
        // The counter moves only after all names are decoded and every handler is in the map.
        modCount4 = (modCount3 + 13) % 128;
        return map;
    }

    /**
     * Public wrapper returning the creative id of a DTBAdResponse through getCrid.
     */
    public static String readCrid(DTBAdResponse response) {
        modCount3 = (modCount4 + 5) % 128;
        String s = getCrid(response);
        int step = modCount4 + 51;
        modCount3 = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return s;
    }

    /**
     * Returns the version string straight from AdRegistration. getVersionNumber then reduces it
     * with the decoded pattern.
     */
    @Override
    public final String getVersion() {
        modCount4 = (modCount3 + 125) % 128;
        String version = AdRegistration.getVersion();
        modCount4 = (modCount3 + 125) % 128;
        return version;
    }

    /**
     * Creates the map wrapper with this bridge as its enclosing instance, which becomes its owner.
     * The given map's entries are copied into it.
     */
    private BidderMap newMapBridge(HashMap<String, DTBFetchManager> map, CallContext context) {
        BidderMap bidderMap = new BidderMap(map, context);
        modCount4 = (modCount3 + 77) % 128;
        return bidderMap;
    }

    /**
     * Creates the executor wrapper with this bridge as its enclosing instance and owner.
     */
    private BidExecutor newExecutor(ThreadPoolExecutor executor, CallContext context) {
        BidExecutor bidExecutor = new BidExecutor(executor, context);
        modCount4 = (modCount3 + 95) % 128;
        return bidExecutor;
    }

    /**
     * Asks the response for the price points of the given size and returns the string the SDK
     * returns.
     */
    private static String getPricePointsFor(DTBAdResponse response, DTBAdSize size) {
        modCount3 = (modCount4 + 31) % 128;
        String pricePoints = response.getPricePoints(size);
        int step = modCount3 + 41;
        modCount4 = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return pricePoints;
    }

    // Decodes a string of the given length from the character table, starting at the given offset.
    private static String decrypt(char key, int offset, int length) {
        // The loop counter lives in the shared static TableCipher.index, so the lock keeps two
        // threads from advancing the same counter while both decode.
        synchronized (TableCipher.lock) {
            char[] chars = new char[length];
            // The shared counter must be reset before each decode. A leftover value from an
            // earlier call would skip characters or return at once.
            TableCipher.index = 0;
            while (true) {
                int pos = TableCipher.index;
                // A length of 0 returns an empty string right away. A negative length fails
                // earlier, in the array allocation.
                if (pos >= length) {
                    return new String(chars);
                }
                // Each output character is the table character XOR the low bits of pos * keySeed
                // XOR the key, cut to 16 bits. At pos 0 the product is 0, so the first character
                // is keyChars[offset] ^ key.
                chars[pos] = (char) (int) (keyChars[offset + pos] ^ pos * keySeed ^ key);
                pos++;
                TableCipher.index = pos;
            }
        }
    }

    /**
     * Returns the slot UUID string held by a DTBAdSize.
     */
    private static String getSlotUUID(DTBAdSize size) {
        modCount3 = (modCount4 + 61) % 128;
        String slotUUID = size.getSlotUUID();
        int step = modCount4 + 117;
        modCount3 = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return slotUUID;
    }

    // Executor that reports each submitted task before running it.
    public class BidExecutor extends ThreadPoolExecutor implements Supplier2, AutoCloseable {
        /**
         * Counter for this nested type only, moved together with modCount2 modulo 128. It starts
         * at 1.
         */
        private static int modCount1 = 1;
        /**
         * XOR constant used by decode. It is separate from the outer keySeed and from BidderMap's
         * constant.
         */
        private static long keySeed = -4926456818211646809L;
        private static int modCount2;
        /**
         * The bridge whose dispatch receives each submitted task. It is set from the enclosing
         * instance in the constructor.
         */
        private AmazonApsBridge owner;
        /**
         * Context handed to every dispatch call. It is the CallContext given when the handler
         * created this executor.
         */
        private CallContext callback;

        public BidExecutor(ThreadPoolExecutor threadPoolExecutor, CallContext callContext) {
            // Copies the pool sizes and keep-alive time, converted to milliseconds so
            // sub-millisecond parts are lost, and passes the same queue object that the source
            // executor returns. The 5-argument ThreadPoolExecutor constructor uses the default
            // thread factory and rejection policy, not those of the source.
            super(threadPoolExecutor.getCorePoolSize(), threadPoolExecutor.getMaximumPoolSize(), threadPoolExecutor.getKeepAliveTime(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS, threadPoolExecutor.getQueue());
            this.owner = AmazonApsBridge.this;
            this.callback = callContext;
        }

        /**
         * Returns this executor as a plain ThreadPoolExecutor for get().
         */
        private ThreadPoolExecutor asExecutor() {
            int step = modCount1 + 19;
            modCount2 = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return this;
        }

        /**
         * Decodes a label for dispatch. KeyCipher.prepare produces the working array, whose first
         * four characters are used as key cells for the rest.
         */
        private static String decode(String s, int key) {
            // A null input is passed on to prepare as a null array.
            char[] chars = (char[]) (s != null ? s.toCharArray() : s);
            // KeyCipher.position and KeyCipher.offset are shared static fields, so the lock stops
            // concurrent decodes from corrupting each other's loop state.
            synchronized (KeyCipher.lock) {
                char[] decoded = KeyCipher.prepare(keySeed, chars, key);
                // Decoding starts after the four key cells at indexes 0..3.
                KeyCipher.position = 4;
                while (true) {
                    int pos = KeyCipher.position;
                    if (pos >= decoded.length) {
                        // Only the characters after the four key cells form the result, so the
                        // string's length is the array length minus 4.
                        return new String(decoded, 4, decoded.length - 4);
                    }
                    int offset = KeyCipher.offset = pos - 4;
                    // Each character is XORed with one of the four key cells, chosen cyclically by
                    // pos % 4, and with (pos - 4) * keySeed. At pos 4 that product is 0, so only
                    // decoded[0] takes part.
                    decoded[pos] = (char) (int) (decoded[pos] ^ decoded[pos % 4] ^ offset * keySeed);
                    pos++;
                    KeyCipher.position = pos;
                }
            }
        }

        @Override
        public final void close() {
            // Follows the standard ExecutorService close pattern. The common-pool check only skips
            // shutting down the shared pool, and a pool that has already terminated returns at
            // once.
            if ((Object) this != ForkJoinPool.commonPool()) {
                boolean terminated = isTerminated();
                if (!terminated) {
                    // shutdown stops new tasks but lets queued and running tasks finish. Because
                    // the queue object came from the source executor, it is the one being drained.
                    shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            // Waits in one-day slices until termination, so close blocks for as
                            // long as tasks keep running.
                            terminated = awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            // Only the first interrupt escalates to shutdownNow. Later interrupts
                            // are absorbed, and the loop keeps waiting until termination.
                            if (!interrupted) {
                                shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        // Restores the interrupt flag that was consumed while waiting, so the
                        // caller can still see that it was interrupted.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

        /**
         * Reports each task to the owner before submitting it. dispatch runs on the calling
         * thread, so if it throws, the task is never queued.
         */
        @Override
        public void execute(Runnable runnable) {
            modCount2 = (modCount1 + 97) % 128;
            // The arguments are this executor, the stored context, a decoded label and the
            // runnable itself. The order of the reporting call and the submission must stay as
            // written.
            this.owner.dispatch(this, this.callback,
                    decode("",
                    1 - View.resolveSizeAndState(0, 0, 0)).intern(), runnable);
            // Normal ThreadPoolExecutor submission. Rejection follows the default policy that the
            // constructor set up.
            super.execute(runnable);
            int step = modCount2 + 43;
            modCount1 = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
        }

        /**
         * Supplier2 accessor that gives back this executor as a ThreadPoolExecutor.
         */
        @Override
        public final Object get() {
            int step = modCount1 + 93;
            modCount2 = step % 128;
            if (step % 2 != 0) {
                asExecutor();
                throw null;
            }
            return asExecutor();
        }
    }

    // Map of fetch managers that reports each insertion before storing it.
    public class BidderMap extends HashMap implements Supplier2 {
        /**
         * Counter for BidderMap only, moved together with modCount1 modulo 128.
         */
        private static int modCount2;
        /**
         * XOR constant for BidderMap's decode. It differs from BidExecutor's constant, so the same
         * input string decodes differently in each class.
         */
        private static long keySeed = 9070945986215708967L;
        private static int modCount1 = 1;
        /**
         * Bridge that receives a report for each key and manager stored through put.
         */
        private AmazonApsBridge owner;
        /**
         * Context passed with each report. It is fixed when the handler creates the map.
         */
        private CallContext callback;

        /**
         * The HashMap copy constructor copies the given entries, so later insertions into this map
         * do not change the caller's map.
         */
        public BidderMap(HashMap<String, DTBFetchManager> hashMap, CallContext callContext) {
            super(hashMap);
            this.owner = AmazonApsBridge.this;
            this.callback = callContext;
        }

        /**
         * Same decoding steps as BidExecutor.decode but with this class's keySeed: prepare fills
         * the array, then characters from index 4 are XORed with a key cell and (pos - 4) *
         * keySeed.
         */
        private static String decode(String s, int key) {
            char[] chars = (char[]) (s != null ? s.toCharArray() : s);
            synchronized (KeyCipher.lock) {
                char[] decoded = KeyCipher.prepare(keySeed, chars, key);
                KeyCipher.position = 4;
                while (true) {
                    int pos = KeyCipher.position;
                    if (pos >= decoded.length) {
                        return new String(decoded, 4, decoded.length - 4);
                    }
                    int offset = KeyCipher.offset = pos - 4;
                    decoded[pos] = (char) (int) (decoded[pos] ^ decoded[pos % 4] ^ offset * keySeed);
                    pos++;
                    KeyCipher.position = pos;
                }
            }
        }

        /**
         * Reports the key and manager to the owner first, and only then stores them. The step's
         * parity selects which of the two reporting calls runs.
         */
        private DTBFetchManager putManager(String str, DTBFetchManager dTBFetchManager) {
            int step = modCount1 + 67;
            modCount2 = step % 128;
            if (step % 2 != 0) {
                ProbeResult base = this.owner;
                CallContext context = this.callback;
                String label = decode("",
                        0 - ViewConfiguration.getTapTimeout() % 42).intern();
                Object[] args = new Object[5];
                args[1] = str;
                args[1] = dTBFetchManager;
                base.dispatch(this, context, label, args);
            } else {
                // Reports this map, the context, a decoded label, and the key and manager as
                // separate arguments.
                this.owner.dispatch(this, this.callback,
                        decode("",
                        1 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), str, dTBFetchManager);
            }
            // Stores the entry and returns the previous manager for that key, or null if there was
            // none.
            return (DTBFetchManager) super.put(str, dTBFetchManager);
        }

        /**
         * Every put on this map is routed through putManager, so insertions made through put are
         * reported.
         */
        @Override
        public Object put(Object obj, Object obj2) {
            int step = modCount2 + 71;
            modCount1 = step % 128;
            int parity = step % 2;
            // Keys must be Strings and values DTBFetchManager. Any other type throws
            // ClassCastException before anything is reported or stored.
            DTBFetchManager manager = putManager((String) obj, (DTBFetchManager) obj2);
            if (parity == 0) {
                int trap = 64 / 0;
            }
            int next = modCount1 + 29;
            modCount2 = next % 128;
            if (next % 2 != 0) {
                int trap = 75 / 0;
            }
            return manager;
        }

        /**
         * Supplier2 accessor that returns this map through getMap, so callers receive the wrapper,
         * not the original map.
         */
        @Override
        public final Object get() {
            int step = modCount2 + 25;
            modCount1 = step % 128;
            if (step % 2 == 0) {
                HashMap<String, DTBFetchManager> map = getMap();
                int trap = 71 / 0;
                return map;
            }
            return getMap();
        }

        /**
         * Returns this object typed as a HashMap of String to DTBFetchManager.
         */
        private HashMap<String, DTBFetchManager> getMap() {
            int step = modCount1 + 41;
            modCount2 = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return this;
        }
    }
}
