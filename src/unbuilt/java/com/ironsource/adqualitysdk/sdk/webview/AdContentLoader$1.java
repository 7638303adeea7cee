/*
 * Runs one background ad fetch: it downloads a URL, turns the JSON body into content, caches it
 * under the request's cache key and posts it to the callback. parseResponse returns the body
 * unchanged when a decoded field name is empty, and otherwise decrypts that field with
 * AdContentLoader.getKey and two more fields. While the loader's config cache is not ready, the
 * task does not fetch; it attaches a one-shot listener that re-enters AdContentLoader.runFetch
 * when the cache completes. A 403 or 404 on a matching URL invalidates the request and reloads it,
 * and exceptions and content the charset check rejects go to ErrorReporter.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built by AdContentLoader.fetchAd with the URL, request, cache key and callback of one fetch and
 * handed to Executor2.execute.
 */
final class AdContentLoader$1 extends Task3 {
    /**
     * state and stateIndex are static counters shared by every instance; each method advances them
     * by a fixed step modulo 128.
     */
    private static int state;
    /**
     * decode treats table as a grid with modulus columns, so a char c sits at row c / modulus and
     * column c % modulus.
     */
    private static char modulus = 6;
    private static char[] table = {};
    private static int stateIndex = 1;
    private String url;
    private LoadCallback callback;
    final AdContentLoader loader;
    private String cacheKey;
    private AdRequest2 request;

    /**
     * The field names read here come from decode; when the first field is empty, the input string
     * itself is the result.
     */
    private static String parseResponse(String str) throws JSONException {
        JSONObject json = IronSourceNetworkBridge.jsonObjectInit(str);
        String value = json.optString(decode(ImageFormat.getBitsPerPixel(0) + 4, "",
                (byte) (View.resolveSize(0, 0) + 84)).intern());
        if (TextUtils.isEmpty(value)) {
            // Payload is not encrypted
            int num = (stateIndex = (state + 19) % 128) + 93;
            state = num % 128;
            if (num % 2 != 0) {
                throw null;
            }
            return str;
        }
        // The two extra fields and the loader's static key are passed with the payload to
        // Executor2.decrypt, in that argument order.
        String iv = json.optString(decode(2 - (ViewConfiguration.getFadingEdgeLength() >> 16), "",
                (byte) (55 - (android.os.Process.myPid() >> 22))).intern());
        String salt = json.optString(decode(AndroidCharacter.getMirror('0') - 44, "",
                (byte) (TextUtils.indexOf("", "") + 48)).intern());

        String str2 = AdContentLoader.getKey();
        String trial = Executor2.decrypt(value, str2, iv, salt);

        int num = state + 119;
        stateIndex = num % 128;
        if (num % 2 == 0) {
            int divis = 95 / 0;
        }
        return trial;
    }

    /**
     * Defers a fetch until the config cache reports completion, reusing the same request and
     * callback.
     */
    private void registerListener(AdRequest2 request, LoadCallback callback) {
        AdContentLoader.getConfig(loader).getCache().addListener(new Callback2() {
            @Override
            public final void onComplete() {
                // The listener removes itself before refetching, so a later completion event
                // cannot start a second fetch from it.
                AdContentLoader.getConfig(loader).getCache().removeListener(this);
                AdContentLoader.runFetch(loader, request, callback);
            }
        });
        int num = state + 65;
        stateIndex = num % 128;
        if (num % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void execute() {
        int num = stateIndex + 65;
        state = num % 128;
        if (num % 2 != 0) {
            process(url, request, cacheKey, callback);
            throw null;
        }
        process(url, request, cacheKey, callback);
    }

    /**
     * Each outcome ends in exactly one of: caching and callback, an error report, a deferral
     * through registerListener, a reload through loadOrFetch, or a silent return.
     */
    private void process(String url, AdRequest2 request, String cacheKey, LoadCallback callback) {
        // The readiness check comes before any network call, so nothing is downloaded while the
        // config cache is not ready.
        if (!AdContentLoader.getConfig(loader).getCache().isReady()) {
            int num = state + 63;
            stateIndex = num % 128;
            if (num % 2 == 0) {
                registerListener(request, callback);
                int divis = 90 / 0;
                return;
            }
            registerListener(request, callback);
            return;
        }
        try {
            // A null result skips the success branch and reaches the readiness and 403/404 checks
            // below, where it ends without a retry.
            HttpResponse result = JsonHttpClient.get(url);
            if (result != null) {
                int num = state + 79;
                stateIndex = num % 128;
                boolean statusOk = num % 2 == 0
                        ? result.getMeta().getStatusCode() == 16030
                        : result.getMeta().getStatusCode() == 200;

                if (statusOk) {
                    // A body without the encrypted field is used exactly as received.
                    String decryptedResp = parseResponse(JsonHttpClient.readBody(result));

                    // The charset name is decoded at run time; content it cannot encode is
                    // reported with the URL and dropped, so it is neither cached nor delivered.
                    if (!Charset.forName(decode(ImageFormat.getBitsPerPixel(0) + 9, "",
                            (byte) (TextUtils.lastIndexOf("", '0', 0) + 119)).intern()).newEncoder()
                            .canEncode(decryptedResp)) {
                        ErrorReporter.report(decode(8 - TextUtils.getOffsetBefore("", 0), "",
                                (byte) (Color.rgb(0, 0, 0) + 16777329)).intern(), new StringBuilder()
                                .append(decode(22 - (ViewConfiguration.getJumpTapTimeout() >> 16), "",
                                        (byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 52)).intern())
                                .append(url)
                                .append(decode(KeyEvent.getDeadChar(0, 0) + 23, "",
                                        (byte) (28 - TextUtils.indexOf("", '0', 0))).intern())
                                .toString(), null, false);
                        return;
                    }
                    // Empty content is neither cached nor delivered, and the callback is never
                    // called for it.
                    if (!TextUtils.isEmpty(decryptedResp)) {
                        // Storing before posting means a loadOrFetch call made after this point
                        // already returns the new content.
                        AdContentLoader.getAdCache(loader).putWithTimestamp(cacheKey, decryptedResp);
                        // onLoaded runs through TaskRunner.post rather than on the Executor2
                        // thread that did the fetch.
                        TaskRunner.post(new Task3() {
                            @Override
                            public final void execute() {
                                callback.onLoaded(decryptedResp);
                            }
                        });
                    }
                    return;
                }
            }

            // A failed status while the cache is not ready is deferred like the initial check, so
            // the request is retried once the cache completes.
            if (!AdContentLoader.getConfig(loader).getCache().isReady()) {
                registerListener(request, callback);
                return;
            }
            // Only a 403 or 404 on a URL containing the decoded marker triggers a reload; every
            // other failed status ends here without reporting.
            if (result != null &&
                    ((result.getMeta().getStatusCode() == 403) || (result.getMeta().getStatusCode() == 404)) &&
                    url.contains(decode(3 - TextUtils.lastIndexOf("", '0'), "",
                            (byte) (2 - (ViewConfiguration.getFadingEdgeLength() >> 16))).intern())) {

                request.invalidate();
                // loadOrFetch returns the cached value, which is ignored here; it is called to
                // schedule a fresh fetch for the invalidated request.
                loader.loadOrFetch(request, callback);
            }
        } catch (Exception e) {
            // Exceptions from the download, parsing or decryption are deferred the same way when
            // the cache is not ready, and are reported otherwise.
            if (!AdContentLoader.getConfig(loader).getCache().isReady()) {
                registerListener(request, callback);
                return;
            }
            String tag = decode(View.resolveSize(0, 0) + 8, "",
                    (byte) (112 - (byte) KeyEvent.getModifierMetaStateMask())).intern();
            StringBuilder builder = new StringBuilder();
            int length = 33 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            // The message passed to ErrorReporter comes from ff_2.b called with a decoded string,
            // the URL and an empty builder, and the exception is attached.
            ErrorReporter.report(tag,
                    com.applovin.impl.ff_2.b(decode(length, "",
                            (byte) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 53)), url, builder),
                    e, false);
        }
    }

    // Decodes an obfuscated string constant by character pairs.
    private static String decode(int i, String str, byte b) {
        // The result has length i; a null str makes charArray null, which fails at the first
        // character read for any positive i.
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        // The pair index and pair scratch values live in static PairDecodeState fields, so the
        // lock keeps concurrent decodes from overwriting each other's progress.
        synchronized (PairDecodeState.lock) {
            char[] cArr = table;
            char c = modulus;
            char[] output = new char[i];
            // An odd length decodes the last char alone by subtracting b. For example, i = 5 sets
            // output[4] = charArray[4] - b and then handles the pairs (0,1) and (2,3).
            if (i % 2 != 0) {
                i--;
                output[i] = (char) (charArray[i] - b);
            }
            if (i > 1) {
                PairDecodeState.pairIndex = 0;
                while (true) {
                    int i2 = PairDecodeState.pairIndex;
                    if (i2 >= i) {
                        break;
                    }
                    PairDecodeState.first = charArray[i2];
                    PairDecodeState.second = charArray[PairDecodeState.pairIndex + 1];
                    // Two equal chars are not looked up in the grid; each is only shifted down by
                    // b.
                    if (PairDecodeState.first == PairDecodeState.second) {
                        output[PairDecodeState.pairIndex] = (char) (PairDecodeState.first - b);
                        output[PairDecodeState.pairIndex + 1] = (char) (PairDecodeState.second - b);
                    } else {
                        PairDecodeState.rowA = PairDecodeState.first / c;
                        PairDecodeState.colA = PairDecodeState.first % c;
                        PairDecodeState.rowB = PairDecodeState.second / c;
                        PairDecodeState.colB = PairDecodeState.second % c;
                        // When both chars share a column, the columns are kept and the rows are
                        // replaced by the results of b_2.a before table is read.
                        if (PairDecodeState.colA == PairDecodeState.colB) {
                            PairDecodeState.rowA = androidx.graphics.shapes.b_2.a(PairDecodeState.rowA, c, 1, c);
                            PairDecodeState.rowB = androidx.graphics.shapes.b_2.a(PairDecodeState.rowB, c, 1, c);
                            int firstIndex = (PairDecodeState.rowA * c) + PairDecodeState.colA;
                            int secondIndex = (PairDecodeState.rowB * c) + PairDecodeState.colB;
                            int outIndex = PairDecodeState.pairIndex;
                            output[outIndex] = cArr[firstIndex];
                            output[outIndex + 1] = cArr[secondIndex];
                        } else if (PairDecodeState.rowA == PairDecodeState.rowB) {
                            PairDecodeState.colA = androidx.graphics.shapes.b_2.a(PairDecodeState.colA, c, 1, c);
                            PairDecodeState.colB = androidx.graphics.shapes.b_2.a(PairDecodeState.colB, c, 1, c);
                            int firstIndex = (PairDecodeState.rowA * c) + PairDecodeState.colA;
                            int secondIndex = (PairDecodeState.rowB * c) + PairDecodeState.colB;
                            int outIndex = PairDecodeState.pairIndex;
                            output[outIndex] = cArr[firstIndex];
                            output[outIndex + 1] = cArr[secondIndex];
                        } else {
                            // When row and column both differ, the columns are swapped. With
                            // modulus 6, the chars 8 (row 1, col 2) and 15 (row 2, col 3) read
                            // table[9] and table[14].
                            int firstIndex = (PairDecodeState.rowA * c) + PairDecodeState.colB;
                            int secondIndex = (PairDecodeState.rowB * c) + PairDecodeState.colA;
                            int outIndex = PairDecodeState.pairIndex;
                            output[outIndex] = cArr[firstIndex];
                            output[outIndex + 1] = cArr[secondIndex];
                        }
                    }
                    PairDecodeState.pairIndex += 2;
                }
            }
            return new String(output);
        }
    }

    /**
     * loader is kept so the listener and process can reach its config, cache and fetch helpers.
     */
    public AdContentLoader$1(AdContentLoader loader, String url, AdRequest2 request, String cacheKey, LoadCallback callback) {
        this.loader = loader;
        this.url = url;
        this.request = request;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }
}
