/*
 * Exposes Tapjoy placement, placement-data and split-web-view getters, plus one setter, as named
 * handlers, and maps requested class names to Tapjoy SDK classes for a ProbeResult probe.
 * getHandlers fills a map whose handlers cast their positional arguments and call the public
 * static accessors. Each accessor delegates to a private reader that makes the actual Tapjoy call.
 * resolveClass matches a name first by hash, then by equality with a decoded string. The static
 * counter and cursor pair is rewritten modulo 128 along every path, and several paths branch on
 * its parity, so a call's outcome depends on the calls made before it.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAdUnit;
import com.tapjoy.TJAdUnitActivity;
import com.tapjoy.TJAdUnitJSBridge;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJContentActivity;
import com.tapjoy.TJCurrency;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementData;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSplitWebView;
import com.tapjoy.TJVideoListener;
import com.tapjoy.TJWebView;
import com.tapjoy.Tapjoy;
import com.tapjoy.mraid.view.ActionHandler;
import com.tapjoy.mraid.view.Browser;
import com.tapjoy.mraid.view.MraidView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TapjoyPlacementBridge extends ProbeResult {
    /**
     * Shared with cursor: each update adds an odd constant to one of the pair and stores the sum
     * modulo 128 in the other. Because 128 is even, the parity of a sum is unaffected by the
     * modulo, and values stay in 0..127.
     */
    private static int counter = 1;
    private static int cursor;
    /**
     * Key parts for decryptString's rounds: saltB and saltC feed the update of the second char,
     * and saltA and saltD feed the update of the first.
     */
    private static char saltA = '\u76ef';
    private static char saltB = '\udbd8';
    private static char saltC = '\ue5a0';
    private static char saltD = '\uf34e';
    /**
     * Source chars that decryptBytes slices by the spec's offset and length, so offset plus length
     * has to fit inside this array.
     */
    private static char[] encodedData = {};
    public TapjoyPlacementBridge(String str) {
        super(str);
    }

    /**
     * Reader behind getHttpResponse; the result comes only from TJPlacementData.getHttpResponse,
     * and the two cursor writes just advance the shared state.
     */
    private static String readHttpResponse(TJPlacementData data) {
        cursor = (counter + 5) % 128;
        String httpResponse = data.getHttpResponse();
        cursor = (counter + 37) % 128;
        return httpResponse;
    }

    /**
     * Trace from the initial state: counter 1 gives 94, which is even, so readName's value is
     * returned. Inside readName, counter 1 plus 103 gives 104, also even, so that call returns the
     * name.
     */
    public static String getName(TJPlacement placement) {
        int next = counter + 93;
        cursor = next % 128;
        if (next % 2 != 0) {
            readName(placement);
            throw null;
        }
        return readName(placement);
    }

    /**
     * The parity test on cursor + 57 runs after readHttpResponse, so the Tapjoy getter has already
     * been called; the value is returned when that sum is odd.
     */
    public static String getHttpResponse(TJPlacementData data) {
        counter = (cursor + 51) % 128;
        String httpResponse = readHttpResponse(data);
        int next = cursor + 57;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return httpResponse;
    }

    /**
     * The parity of counter + 85 is taken before readListener runs but acted on only afterwards; a
     * second test on cursor + 83 then decides whether the listener is returned.
     */
    public static TJPlacementListener getListener(TJPlacement placement) {
        int next = counter + 85;
        cursor = next % 128;
        int i = next % 2;
        TJPlacementListener listener = readListener(placement);
        if (i != 0) {
            int i2 = 72 / 0;
        }
        int next2 = cursor + 83;
        counter = next2 % 128;
        if (next2 % 2 == 0) {
            throw null;
        }
        return listener;
    }

    /**
     * Has no parity test of its own. It advances counter before readPlacementName and cursor after
     * it, so readPlacementName's tests alone decide the outcome.
     */
    public static String getPlacementName(TJPlacementData data) {
        counter = (cursor + 19) % 128;
        String placementName = readPlacementName(data);
        cursor = (counter + 113) % 128;
        return placementName;
    }

    /**
     * Like getPlacementName, it only advances the pair around readVideoListener, whose tests
     * decide the result.
     */
    public static TJPlacementVideoListener getVideoListener(TJPlacement placement) {
        cursor = (counter + 11) % 128;
        TJPlacementVideoListener listener = readVideoListener(placement);
        counter = (cursor + 77) % 128;
        return listener;
    }

    /**
     * Tests cursor + 79 before calling readUrl, and only the odd case returns readUrl's value.
     */
    public static String getUrl(TJPlacementData data) {
        int next = cursor + 79;
        counter = next % 128;
        if (next % 2 == 0) {
            readUrl(data);
            throw null;
        }
        return readUrl(data);
    }

    /**
     * Setter path used by the two-argument handler. The listener reaches
     * TJPlacement.setVideoListener through applyVideoListener, and no value comes back.
     */
    public static void setVideoListener(TJPlacement placement, TJPlacementVideoListener listener) {
        cursor = (counter + 69) % 128;
        applyVideoListener(placement, listener);
        cursor = (counter + 97) % 128;
    }

    /**
     * Returns TJSplitWebView.getLastUrl via readLastUrl when counter + 81 is even, then sets
     * counter from cursor + 49.
     */
    public static String getLastUrl(TJSplitWebView webView) {
        int next = counter + 81;
        cursor = next % 128;
        if (next % 2 != 0) {
            readLastUrl(webView);
            throw null;
        }
        String lastUrl = readLastUrl(webView);
        counter = (cursor + 49) % 128;
        return lastUrl;
    }

    /**
     * The name is returned when counter + 103 is even, which means when counter is odd on entry,
     * e.g. counter 1.
     */
    private static String readName(TJPlacement placement) {
        int next = counter + 103;
        cursor = next % 128;
        boolean odd = false;
        if (next % 2 != 0) {
            odd = true;
        }
        if (!odd) {
            return placement.getName();
        }
        placement.getName();
        throw null;
    }

    /**
     * Both tests reduce to cursor's parity: cursor + 11 must be odd, and that value plus 43 must
     * be even. So the listener is returned exactly when cursor is even on entry, e.g. cursor 0
     * gives 11 then 54.
     */
    private static TJPlacementVideoListener readVideoListener(TJPlacement placement) {
        int next = cursor + 11;
        counter = next % 128;
        if (next % 2 == 0) {
            placement.getVideoListener();
            throw null;
        }
        TJPlacementVideoListener videoListener = placement.getVideoListener();
        int next2 = counter + 43;
        cursor = next2 % 128;
        if (next2 % 2 != 0) {
            int i = 62 / 0;
        }
        return videoListener;
    }

    /**
     * Same shape as readVideoListener: cursor + 49 must be odd, and that plus 45 must be even.
     * Both hold exactly when cursor is even on entry, e.g. cursor 2 gives 51 then 96.
     */
    private static TJPlacementListener readListener(TJPlacement placement) {
        int next = cursor + 49;
        counter = next % 128;
        if (next % 2 == 0) {
            placement.getListener();
            throw null;
        }
        TJPlacementListener listener = placement.getListener();
        int next2 = counter + 45;
        cursor = next2 % 128;
        if (next2 % 2 != 0) {
            throw null;
        }
        return listener;
    }

    /**
     * The URL is returned when cursor + 51 is odd. Counter is reset from cursor + 75 afterwards.
     */
    private static String readUrl(TJPlacementData data) {
        int next = cursor + 51;
        counter = next % 128;
        if (next % 2 == 0) {
            data.getUrl();
            throw null;
        }
        String url = data.getUrl();
        counter = (cursor + 75) % 128;
        return url;
    }

    /**
     * The setter runs before the parity test on cursor + 9, so the listener is already applied
     * whichever way that test goes.
     */
    private static void applyVideoListener(TJPlacement placement, TJPlacementVideoListener videoListener) {
        cursor = (counter + 49) % 128;
        placement.setVideoListener(videoListener);
        int next = cursor + 9;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Only counter changes between the two tests, so cursor + 33 and cursor + 97 share cursor +
     * 1's parity. The name is returned exactly when cursor is even on entry, e.g. cursor 4 gives
     * 37 and 101, both odd.
     */
    private static String readPlacementName(TJPlacementData data) {
        int next = cursor + 33;
        counter = next % 128;
        int i = next % 2;
        String placementName = data.getPlacementName();
        if (i == 0) {
            int i2 = 48 / 0;
        }
        int next2 = cursor + 97;
        counter = next2 % 128;
        if (next2 % 2 != 0) {
            return placementName;
        }
        throw null;
    }

    /**
     * Plain reader with no branch; it brackets the Tapjoy call with one cursor write and one
     * counter write.
     */
    private static String readLastUrl(TJSplitWebView webView) {
        cursor = (counter + 117) % 128;
        String lastUrl = webView.getLastUrl();
        counter = (cursor + 107) % 128;
        return lastUrl;
    }

    /**
     * Reports Tapjoy.getVersion(). cursor + 11 must be odd, and that plus 5 must be even, so the
     * version is returned when cursor is even on entry, e.g. cursor 2 gives 13 then 18.
     */
    @Override
    public final String getVersion() {
        int next = cursor + 11;
        counter = next % 128;
        String version;
        if (next % 2 == 0) {
            version = Tapjoy.getVersion();
            int i = 31 / 0;
        } else {
            version = Tapjoy.getVersion();
        }
        int next2 = counter + 5;
        cursor = next2 % 128;
        if (next2 % 2 != 0) {
            int i = 31 / 0;
        }
        return version;
    }

    /**
     * Builds a new map on every call. Each key is a decoder result, interned. If two keys decode
     * to the same string, the later put replaces the earlier handler. Each handler casts args at
     * index 0, and at index 1 for the setter, to the Tapjoy type its accessor expects, and ignores
     * the CallContext. The map is returned when cursor + 65 is odd.
     */
    @Override
    public final Map<String, ProbeResult.MethodHandler> getHandlers() {
        HashMap<String, ProbeResult.MethodHandler> hashMap = new HashMap<>();
		TapjoyPlacementBridge bridge = this ;
        // The second decoder argument is how many decoded chars are kept as the key. Here it is
        // computed from a platform query rather than written as a constant.
        hashMap.put(decryptString("",  (ViewConfiguration.getWindowTouchSlop() >> 8) + 16).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                return TapjoyPlacementBridge.getPlacementName((TJPlacementData) args.get(0));
            }
        });
        hashMap.put(decryptString("", android.os.Process.getGidForName("") + 7).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                return TapjoyPlacementBridge.getUrl((TJPlacementData) args.get(0));
            }
        });
        hashMap.put(decryptString("",  15 - (android.os.Process.myTid() >> 22)).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                return TapjoyPlacementBridge.getHttpResponse((TJPlacementData) args.get(0));
            }
        });
        // This key comes from decryptBytes with reverse set, not from decryptString.
        hashMap.put(decryptBytes("",   new int[] {} , true).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                return TapjoyPlacementBridge.getName((TJPlacement) args.get(0));
            }
        });
        hashMap.put(decryptString("",  TextUtils.indexOf("", '0', 0) + 12).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                return TapjoyPlacementBridge.getListener((TJPlacement) args.get(0));
            }
        });
        hashMap.put(decryptString("",  16 - Color.blue(0)).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                return TapjoyPlacementBridge.getVideoListener((TJPlacement) args.get(0));
            }
        });
        float length = PointF.length(0.0f, 0.0f);
        // The sign of PointF.length(0, 0) is folded into the length argument, which is why the
        // three-way comparison of that value is computed first.
        hashMap.put(decryptString("",  16 - (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1))).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                // The only handler that reads two arguments; it returns null because the setter
                // has no result.
                TapjoyPlacementBridge.setVideoListener((TJPlacement) args.get(0), (TJPlacementVideoListener) args.get(1));
                return null;
            }
        });
        hashMap.put(decryptString("",  Color.rgb(0, 0, 0) + 16777226).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                return TapjoyPlacementBridge.getLastUrl((TJSplitWebView) args.get(0));
            }
        });
        int i = cursor + 65;
        counter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return hashMap;
    }

    /**
     * Switches on String.hashCode and confirms each case with equals against a decoded name. A
     * different string with a colliding hash, or any unlisted name, yields null. Two cases break
     * out of the switch instead of returning, and both reach the TJAdUnitActivity return at the
     * end.
     */
    @Override
    public final Class resolveClass(String s) {
        switch (s.hashCode()) {
            case -1983375197:
                if (s.equals(decryptBytes("",   new int[] {} , true).intern())) {
                    int next = counter + 105;
                    cursor = next % 128;
                    // For this name the class depends on counter + 105: odd gives MraidView and
                    // even gives TJActionRequest, so repeated lookups of one name can differ, e.g.
                    // counter 0 yields MraidView.
                    if (next % 2 != 0) {
                        return MraidView.class;
                    }
                    return TJActionRequest.class;
                }
                return null;
            case -1687314074:
                if (s.equals(decryptBytes("",   new int[] {} , false).intern())) {
                    return Browser.class;
                }
                return null;
            case -1640254126:
                if (s.equals(decryptBytes("",   new int[] {} , true).intern())) {
                    return TJContentActivity.class;
                }
                return null;
            case -1628534628:
                if (s.equals(decryptString("",  Color.blue(0) + 9).intern())) {
                    return MraidView.class;
                }
                return null;
            case -1429063965:
                if (s.equals(decryptBytes("",   new int[] {} , false).intern())) {
                    Class<TJPlacementListener> listenerClass = TJPlacementListener.class;
                    int next = cursor + 99;
                    counter = next % 128;
                    // TJPlacementListener is returned when cursor + 99 is odd.
                    if (next % 2 == 0) {
                        int i = 74 / 0;
                    }
                    return listenerClass;
                }
                return null;
            case -1414965228:
                if (s.equals(decryptString("",  (ViewConfiguration.getKeyRepeatDelay() >> 16) + 13).intern())) {
                    return ActionHandler.class;
                }
                return null;
            case -1147119309:
                if (s.equals(decryptBytes("",   new int[] {} , true).intern())) {
                    return TJWebView.class;
                }
                return null;
            case -872754855:
                if (s.equals(decryptBytes("",   new int[] {} , false).intern())) {
                    return TJPlacementData.class;
                }
                return null;
            case -721136035:
                if (s.equals(decryptBytes("",   new int[] {} , true).intern())) {
                    // Advances counter before returning; the class itself does not depend on the
                    // state.
                    counter = (cursor + 1) % 128;
                    return TJAdUnit.class;
                }
                return null;
            case -668579974:
                if (s.equals(decryptString("",  31 -  View.resolveSizeAndState(0,0,0)).intern())) {
                    return MraidView.class;
                }
                return null;
            case -593336436:
                {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // The sign of elapsedRealtime is folded into the length argument before the
                    // name is decoded.
                    if (s.equals(decryptString("",  (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)) + 22).intern())) {
                        return TJAwardCurrencyListener.class;
                    }
                    return null;
                }
            case -217417742:
                if (s.equals(decryptString("",  34 -  TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                    return ActionHandler.class;
                }
                return null;
            case 178410181:
                {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (s.equals(decryptString("",  25 - (complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1))).intern())) {
                        return TJSplitWebView.class;
                    }
                    return null;
                }
            case 206635148:
                if (s.equals(decryptString("",  View.resolveSize(0, 0) + 16).intern())) {
                    // A match here leaves the switch and falls to the TJAdUnitActivity return.
                    break;
                }
                return null;
            case 268330895:
                {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (s.equals(decryptString("",  17 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1))).intern())) {
                        return TJAdUnitJSBridge.class;
                    }
                    return null;
                }
            case 327820672:
                if (s.equals(decryptBytes("",   new int[] {} , true).intern())) {
                    return TJPlacementVideoListener.class;
                }
                return null;
            case 705136807:
                if (s.equals(decryptString("",  9 - MotionEvent.axisFromString("")).intern())) {
                    return TJCurrency.class;
                }
                return null;
            case 741045788:
                {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (s.equals(decryptString("",  (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)) + 26).intern())) {
                        // Second of the two cases that end at the TJAdUnitActivity return.
                        break;
                    }
                    return null;
                }
            case 832039888:
                if (s.equals(decryptString("",  23 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())) {
                    return TJAdUnit.TJAdUnitWebViewListener.class;
                }
                return null;
            case 906946425:
                if (s.equals(decryptString("",  15 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())) {
                    return TJVideoListener.class;
                }
                return null;
            case 1317517621:
                if (s.equals(decryptString("",  MotionEvent.axisFromString("") + 15).intern())) {
                    return TJSplitWebView.class;
                }
                return null;
            case 1504750787:
                if (s.equals(decryptBytes("",   new int[] {} , false).intern())) {
                    return TJWebView.class;
                }
                return null;
            case 1519750415:
                if (s.equals(decryptBytes("",   new int[] {} , true).intern())) {
                    return TJPlacement.class;
                }
                return null;
            case 1815593736:
                if (s.equals(decryptString("",  TextUtils.getOffsetBefore("", 0) + 7).intern())) {
                    int next = cursor + 71;
                    counter = next % 128;
                    // This name gives null instead of Browser when cursor + 71 is even.
                    if (next % 2 == 0) {
                        return null;
                    }
                    return Browser.class;
                }
                return null;
            case 1891461874:
                if (s.equals(decryptString("",  21 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                    cursor = (counter + 61) % 128;
                    return TJAdUnit.TJAdUnitVideoListener.class;
                }
                return null;
            case 2041573826:
                if (s.equals(decryptBytes("",   new int[] {} , false).intern())) {
                    cursor = (counter + 27) % 128;
                    return TJContentActivity.class;
                }
                return null;
            default:
                return null;
        }
        // Reached only from the two cases that break after a match.
        return TJAdUnitActivity.class;
    }

    // Decodes character pairs with a 16-round block cipher keyed by the salt fields.
    private static String decryptString(String s, int length) {
        // Consumes input two chars at a time, so its length is expected to be even. The string is
        // cut to the first length chars of output, so length must not exceed the input length.
        // DecodeState3.index is static, so the whole loop holds DecodeState3.lock; otherwise
        // concurrent decodes would move each other's position.
        char[] input = s != null ? s.toCharArray() : null;
        synchronized (DecodeState3.lock) {
            char[] output = new char[input.length];
            DecodeState3.index = 0;
            char[] block = new char[2];
            while (true) {
                int index = DecodeState3.index;
                if (index >= input.length) {
                    return new String(output, 0, length);
                }
                block[0] = input[index];
                index++;
                block[1] = input[index];
                // The round constant starts at 58224 and drops by 40503 per round: 58224, 17721,
                // -22782 and so on, as an int over 16 rounds, restarting for each pair.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    // Because + binds tighter than ^, this reads second minus ((first + sum) ^
                    // ((first << 4) + saltC) ^ ((first >>> 5) + saltB)). The char cast keeps the
                    // result in 16 bits.
                    char newSecond = (char) (second - (first + sum ^ (first << 4) + saltC ^ (first >>> 5) + saltB));
                    block[1] = newSecond;
                    // The first char is then updated from the new second: mixed is (newSecond +
                    // sum) ^ ((newSecond << 4) + saltA), combined by ^ with ((newSecond >>> 5) +
                    // saltD).
                    int mixed = newSecond + sum ^ (newSecond << 4) + saltA;
                    block[0] = (char) (first - ((newSecond >>> 5) + saltD ^ mixed));
                    sum -= 40503;
                }
                // The write position is reread from the shared index and moved forward by two only
                // after both chars are stored.
                int position = DecodeState3.index;
                output[position] = block[0];
                output[position + 1] = block[1];
                DecodeState3.index = position + 2;
            }
        }
    }

    // Decodes a slice of encodedData: {offset, length, shift, rotation}, optionally reversed.
    private static String decryptBytes(String s, int[] spec, boolean reverse) {
        try {
            // When s gives bytes, they act as one flag per char in the bit step below, so their
            // count must be at least the spec's length.
            byte[] bytes = s != null ? s.getBytes("") : null;
            String result;
            synchronized (CacheStateRepositoryImpl.lock) {
                int offset = spec[0];
                int length = spec[1];
                int shift = spec[2];
                int rotation = spec[3];
                char[] source = encodedData;
                char[] chars = new char[length];
                // System.arraycopy throws IndexOutOfBoundsException when offset and length fall
                // outside encodedData; the catch below passes that on.
                System.arraycopy(source, offset, chars, 0, length);
                if (bytes != null) {
                    char[] decoded = new char[length];
                    CacheStateRepositoryImpl.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = CacheStateRepositoryImpl.index;
                        if (index >= length) {
                            break;
                        }
                        // Each char is doubled, gains 1 where the byte is 1, and loses the
                        // previous output char. For example, chars 3 and 5 with bytes 1 and 0 give
                        // 6 + 1 - 0 = 7, then 10 - 7 = 3.
                        if (bytes[index] == 1) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        CacheStateRepositoryImpl.index = index;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places. For example, abcde with rotation 2 copies ab to
                // the tail and cde to the front, giving cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int remaining = length - rotation;
                    System.arraycopy(copy, 0, chars, remaining, rotation);
                    System.arraycopy(copy, rotation, chars, 0, remaining);
                }
                // Reversal happens after rotation, so the two steps do not commute: cdeab becomes
                // baedc.
                if (reverse) {
                    char[] reversed = new char[length];
                    CacheStateRepositoryImpl.index = 0;
                    while (true) {
                        int index = CacheStateRepositoryImpl.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        CacheStateRepositoryImpl.index = index;
                    }
                    chars = reversed;
                }
                // Subtracts spec[2] from every char, and only when it is positive. The compound
                // char assignment wraps the result in 16 bits instead of going negative.
                if (shift > 0) {
                    CacheStateRepositoryImpl.index = 0;
                    while (true) {
                        int index = CacheStateRepositoryImpl.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= spec[2];
                        index++;
                        CacheStateRepositoryImpl.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable th) {
            // Any throwable, including checked ones from getBytes, leaves through rethrow
            // unwrapped.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked at runtime, so the same throwable object is thrown unchanged.
        // The RuntimeException return type lets a caller write throw rethrow(th) as a statement
        // that ends the method.
        throw (T) th;
    }
}
