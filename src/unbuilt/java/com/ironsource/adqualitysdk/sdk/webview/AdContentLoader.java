/*
 * Loads ad content for a unit: it returns whatever LocalStorage already holds for a request's
 * cache key and refreshes that entry in the background. load wraps the id in a plain request, or a
 * signed one when SDK storage is enabled and holds a value for the id, and passes it to
 * loadOrFetch. loadOrFetch queues the fetch in pendingTasks until the SDK is ready; the callback
 * registered in the constructor drains that list. fetchAd builds the URL and hands an
 * AdContentLoader$1 task to Executor2. The static accessors let that task reach the config, cache,
 * pending list and key, and they share the state counters.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class AdContentLoader {
    /**
     * decode reads decodeTable, so initDecodeTable must run before any decode call.
     */
    private static char[] decodeTable;
    private static int state;
    private static int stateSeed;
    /**
     * Decoded once during class initialization and returned by getKey for decryption.
     */
    private static String key;

    /**
     * Holds fetches deferred until the SDK is ready; loadOrFetch adds to it and the constructor's
     * callback empties it.
     */
    private List<Runnable> pendingTasks = new ArrayList<>();
    private LocalStorage adCache;
    private EventSender config;
    private String unitId;

    public AdContentLoader(Context context, EventSender config, String unitId) {

        // The two storage names are decoded, and the only difference between the calls is the
        // reverse flag.
        adCache = new LocalStorage(context, decode("", new int[]{}, false).intern(),
                decode("", new int[]{}, true).intern());
        this.config = config;
        this.unitId = unitId;

        AdContentLoader loader = this;
        // The callback copies and clears the pending list before running the tasks, so each queued
        // task runs once, and it runs them outside the synchronized block.
        SdkManagerHolder.getInstance().addCallback(new ByteEncoder() {

            @Override
            public final void encode() {
                ArrayList<Runnable> arr;
                synchronized (this) {
                    arr = new ArrayList<>(AdContentLoader.getPendingTasks(loader));
                    AdContentLoader.getPendingTasks(loader).clear();
                }
                for (Runnable el : arr) {
                    el.run();
                }
            }
        });
    }

    /**
     * The unit id becomes part of every fetch URL in fetchAd.
     */
    private synchronized String getUnitId() {
        int i = stateSeed;
        String str = unitId;
        state = (i + 17) % 128;
        return str;
    }

    static {
        stateSeed = 1;
        // This ordering is required: key is decoded from decodeTable, which must already be
        // initialized.
        initDecodeTable();
        key = decode("", new int[]{}, false).intern();
        stateSeed = (state + 119) % 128;
    }

    /**
     * Lets the nested task reach the config, whose cache readiness gates every fetch.
     */
    public static EventSender getConfig(AdContentLoader adContentLoader) {
        int i = state + 5;
        int i1 = i % 128;
        stateSeed = i1;
        int i2 = i % 2;
        EventSender eventSender = adContentLoader.config;
        if (i2 == 0) {
            throw null;
        }
        i1 += 15;
        state = i1 % 128;
        if (i1 % 2 != 0) {
            int i3 = 57 / 0;
        }
        return eventSender;
    }

    public static LocalStorage getAdCache(AdContentLoader adContentLoader) {
        int i = state + 91;
        stateSeed = i % 128;
        int i1 = i % 2;
        LocalStorage localStorage = adContentLoader.adCache;
        if (i1 == 0) {
            int i2 = 35 / 0;
        }
        return localStorage;
    }

    public static void initDecodeTable() {
        decodeTable = new char[]{};
    }

    /**
     * Returns the live list rather than a copy, so callers can clear it.
     */
    public static List getPendingTasks(AdContentLoader adContentLoader) {
        int i = stateSeed + 67;
        state = i % 128;
        int i1 = i % 2;
        List<Runnable> list = adContentLoader.pendingTasks;
        if (i1 != 0) {
            throw null;
        }
        return list;
    }

    /**
     * The URL comes from ff_2.b, called with a decoded string, the request path and a builder
     * already holding the unit id.
     */
    private void fetchAd(AdRequest2 request, LoadCallback callback) {
        String path = request.getUrl();
        StringBuilder builder = new StringBuilder().append(getUnitId());
        String url = com.applovin.impl.ff_2.b(decode("", new int[]{}, true), path, builder);
        String key = request.getCacheKey();
        // When the SDK is inactive, nothing is fetched and the callback is never called.
        if (SdkManagerHolder.getInstance().isActive()) {
            state = (stateSeed + 63) % 128;
            // Offline with no cached entry, the fetch still goes ahead; only offline with an entry
            // skips it.
            if (!SdkManagerHolder.getInstance().isConnected()) {
                state = (stateSeed + 49) % 128;
                // Offline: a cached entry is good enough
                if (adCache.get(key) != null) {
                    return;
                }
            }
            Executor2.execute(new AdContentLoader$1(this, url, request, key, callback));
            stateSeed = (state + 15) % 128;
        }
    }

    public static String getKey() {
        int i = stateSeed;
        int i1 = i + 41;
        state = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        String str = key;
        i += 101;
        state = i % 128;
        if (i % 2 != 0) {
            int i2 = 87 / 0;
        }
        return str;
    }

    // Decodes an obfuscated string constant from the shared table.
    private static String decode(String str, int[] iArr, boolean z) {
        // iArr gives the table offset, the length, a subtraction amount and a rotation count, and
        // the steps run in a fixed order: bit step, rotation, reversal, subtraction.
        try {
            byte[] bytes = (byte[]) (str != null ? str.getBytes("") : str);
            synchronized (ByteDecodeState.lock) {
                int i = iArr[0];
                int i2 = iArr[1];
                int i3 = iArr[2];
                int i4 = iArr[3];
                char[] cArr = decodeTable;
                char[] cArr2 = new char[i2];
                System.arraycopy(cArr, i, cArr2, 0, i2);
                // Each char is rebuilt from the table char doubled, plus its bit, minus the
                // previous output. Table chars 3 and 5 with bits 1 and 0 give 3*2+1-0 = 7 and then
                // 5*2-7 = 3.
                if (bytes != null) {
                    char[] cArr3 = new char[i2];
                    ByteDecodeState.index = 0;
                    char c = 0;
                    while (true) {
                        int i5 = ByteDecodeState.index;
                        if (i5 >= i2) {
                            break;
                        }
                        if (bytes[i5] == 1) {
                            cArr3[i5] = (char) ((cArr2[i5] << 1) + 1 - c);
                        } else {
                            cArr3[i5] = (char) ((cArr2[i5] << 1) - c);
                        }
                        c = cArr3[i5];
                        ByteDecodeState.index = i5 + 1;
                    }
                    cArr2 = cArr3;
                }
                // Rotates left by i4; length 5 with i4 = 2 turns abcde into cdeab.
                if (i4 > 0) {
                    char[] cArr4 = new char[i2];
                    System.arraycopy(cArr2, 0, cArr4, 0, i2);
                    System.arraycopy(cArr4, 0, cArr2, i2 - i4, i4);
                    System.arraycopy(cArr4, i4, cArr2, 0, i2 - i4);
                }
                if (z) {
                    char[] cArr5 = new char[i2];
                    ByteDecodeState.index = 0;
                    while (true) {
                        int i6 = ByteDecodeState.index;
                        if (i6 >= i2) {
                            break;
                        }
                        cArr5[i6] = cArr2[(i2 - i6) - 1];
                        ByteDecodeState.index = i6 + 1;
                    }
                    cArr2 = cArr5;
                }
                if (i3 > 0) {
                    ByteDecodeState.index = 0;
                    while (true) {
                        int i7 = ByteDecodeState.index;
                        if (i7 >= i2) {
                            break;
                        }
                        cArr2[i7] = (char) (cArr2[i7] - iArr[2]);
                        ByteDecodeState.index = i7 + 1;
                    }
                }
                return new String(cArr2);
            }
        } catch (Throwable th) {
            // sneakyThrow passes any throwable on, checked ones included, without declaring it.
            throw sneakyThrow(th);
        }
    }

    /**
     * True exactly when the cache holds a non-null entry for the request's cache key; no fetch is
     * started.
     */
    public final boolean isCached(AdRequest2 request) {
        int i = stateSeed + 47;
        state = i % 128;
        if (i % 2 != 0) {
            String key = request.getCacheKey();
            adCache.get(key);
            throw null;
        }
        String key = request.getCacheKey();
        if (adCache.get(key) != null) {
            int i2 = state + 121;
            stateSeed = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 67 / 0;
            }
            return true;
        }
        return false;
    }

    /**
     * Signing is required only when SDK storage is enabled; then a missing stored value returns
     * null with no fetch and no callback.
     */
    public final String load(String id, String s, LoadCallback loadCallback) {
        AdRequest2.BasicRequest basicRequest = new AdRequest2.BasicRequest(id, s);
        if (SdkManagerHolder.getInstance().getStorage().isEnabled()) {
            int i = stateSeed + 115;
            state = i % 128;
            String security;
            if (i % 2 != 0) {
                security = SdkManagerHolder.getInstance().getStorage().read(id);
                boolean isEmpty = TextUtils.isEmpty(security);
                int i1 = 72 / 0;
                if (isEmpty) {
                    state = ((stateSeed = (state + 17) % 128) + 123) % 128;
                    return null;
                }
            } else {
                security = SdkManagerHolder.getInstance().getStorage().read(id);
                if (TextUtils.isEmpty(security)) {
                    state = ((stateSeed = (state + 17) % 128) + 123) % 128;
                    return null;
                }
            }
            // The stored value is carried with the id and placement string in a SignedRequest.
            basicRequest = new AdRequest2.SignedRequest(id, s, security);
        }
        return loadOrFetch(basicRequest, loadCallback);
    }

    /**
     * Entry point for deferred fetches, from the pending list and from the task's cache listener.
     */
    public static void runFetch(AdContentLoader adContentLoader, AdRequest2 request, LoadCallback callback) {
        int i = stateSeed + 117;
        state = i % 128;
        int i1 = i % 2;
        adContentLoader.fetchAd(request, callback);
        if (i1 != 0) {
            throw null;
        }
    }

    /**
     * Returns the current cached value right away, which may be null or stale; fresh content
     * arrives only through the callback.
     */
    public final String loadOrFetch(AdRequest2 request, LoadCallback callback) {
        // A request missing its app key or placement id gets null, and nothing is queued or
        // fetched.
        if (!TextUtils.isEmpty(request.getAppKey()) && !TextUtils.isEmpty(request.getPlacementId())) {
            String key = request.getCacheKey();
            int ready;
            synchronized (this) {
                // Checking readiness and queuing under the same lock keeps a task from being added
                // after another path has drained the list.
                if (!SdkManagerHolder.getInstance().isSdkReady()) {
                    // Deferred until the SDK reports it is ready
                    AdContentLoader loader = this;
                    pendingTasks.add(new Task3() {

                        @Override
                        public final void execute() {
                            AdContentLoader.runFetch(loader, request, callback);
                        }
                    });
                    ready = 0;
                } else {
                    ready = 1;
                }
            }
            // fetchAd runs outside the lock, so an immediate fetch does not hold this loader's
            // monitor.
            if (ready != 0) {
                fetchAd(request, callback);
            }
            return this.adCache.get(key);
        }
        return null;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
