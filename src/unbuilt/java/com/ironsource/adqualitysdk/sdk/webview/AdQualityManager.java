/*
 * Manages the load of ad-unit scripts, the sessions built from them, and the JSON state reported
 * about them. start() checks readiness. When init and network are both ready it loads every
 * available ad one after another through chained tasks; otherwise it loads only the default ad.
 * Each load asks the content loader for a script, builds an AdUnitSession, and passes it to a task
 * class through startSession. The session list, JSON cache, string parameters and ad map are
 * shared with those task classes through the static accessors, most behind synchronized getters.
 * The started flag is set only by destroy(); after that, start, event sending and session
 * reporting return early.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdQualityManager {
    /**
     * Mixed into every character by xorDecode, along with the per-call key.
     */
    private static long stringKey = 8023077989044355884L;
    /**
     * Source array that bitDecode copies a slice from, chosen by offset and length.
     */
    private static char[] encodedChars = {};
    /**
     * Set at the end of the first real start(), so any later start() only posts its runnable.
     */
    private boolean initialized;
    /**
     * Starts empty and is only handed out through pendingItemsOf to the task classes.
     */
    private List<AdSource> pendingAds;
    /**
     * Volatile because destroy's posted task sets it to null from another thread; getSessionsCopy
     * treats null as an empty list.
     */
    private volatile List<AdUnitSession> sessions;
    private AdContentLoader loader;
    private ConnectionBridge bridge;
    /**
     * Despite its name this becomes true only in destroy(); getAndSet there makes teardown run
     * once, and the flag gates start, sendEventToSessions and reportSessionEvent.
     */
    private final AtomicBoolean started;
    private String appKey;
    /**
     * Per-ad-name JSON holding the probe value; putCacheEntry writes it, putJsonEntry flags
     * entries, and mapToJson serialises it for getConfigJson.
     */
    private Map<String, JSONObject> jsonCache;
    private Map<String, String> stringParams;
    /**
     * Replaced wholesale through setAdMap; hasLoadedAd reads it by session name.
     */
    private Map<String, AdEntry> adMap;
    private DataStore dataStore;
    private Context3 configStore;
    /**
     * Cleared by destroy(), so every user first copies it into a local and null-checks the copy
     * before calling it.
     */
    private volatile CallbackHolder connector;
    private ISAdQualityInitListener initListener;

    /**
     * Builds empty collections and wraps the event manager in a ConnectionBridge. It then installs
     * a response listener so the bridge can fetch the current config JSON on request.
     */
    public AdQualityManager(final AdContentLoader adContentLoader, final EventManager eventManager, final String appKey, final CallbackHolder connector, final ISAdQualityInitListener initListener) {
        this.started = new AtomicBoolean(false);
        this.initialized = false;
        this.sessions = new ArrayList<AdUnitSession>();
        this.pendingAds = new ArrayList<AdSource>();
        this.jsonCache = new HashMap<String, JSONObject>();
        this.stringParams = new HashMap<String, String>();
        this.dataStore = new DataStore();
        this.configStore = Context3.getDefault();
        this.adMap = new HashMap<String, AdEntry>();
        this.loader = adContentLoader;
        this.bridge = new ConnectionBridge(TaskRunner.getInstance(), eventManager);
        // The bridge is registered with ErrorReporter before any listener is attached.
        ErrorReporter.register(this.bridge);
        final JsResponseListener responseListener = new JsResponseListener() {
            // subtracted from every shifted character while decoding
            private static final int CHAR_OFFSET = 93;

            @Override
            public final JSONObject onResponse(final String s, final JSONObject jsonObject) {
                // Only a request whose name equals this decoded constant is answered, with a fresh
                // getConfigJson(); any other name gets null.
                if (s.equals(shiftDecode((ViewConfiguration.getDoubleTapTimeout() >> 16) + 8, false,
                        201 - TextUtils.lastIndexOf("", '0'), "",
                        2 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                    return AdQualityManager.this.getConfigJson();
                }
                return null;
            }

            // Adds shift to each of the first length characters and subtracts CHAR_OFFSET, so 'a'
            // (97) with shift 100 becomes 104. It then rotates left by rotation and, if asked,
            // reverses the result.
            private String shiftDecode(int length, boolean reverse, int shift, String s, int rotation) {
                char[] source = s != null ? s.toCharArray() : null;
                // ShiftCipher keeps index, current and rotation in static fields, so the lock
                // stops concurrent decodes from overwriting each other's position.
                synchronized (ShiftCipher.lock) {
                    char[] result = new char[length];
                    ShiftCipher.index = 0;
                    while (true) {
                        int position = ShiftCipher.index;
                        if (position >= length) {
                            break;
                        }
                        // The source must hold at least length characters; only that many are
                        // read.
                        ShiftCipher.current = source[position];
                        result[ShiftCipher.index] = (char) (ShiftCipher.current + shift);
                        int next = ShiftCipher.index;
                        result[next] -= CHAR_OFFSET;
                        ShiftCipher.index = next + 1;
                    }
                    // Left rotation: with length 4 and rotation 1, [a,b,c,d] becomes [b,c,d,a],
                    // because the first tail chars are copied to the end and the rest to the
                    // front.
                    if (rotation > 0) {
                        ShiftCipher.rotation = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        int tail = ShiftCipher.rotation;
                        System.arraycopy(copy, 0, result, length - tail, tail);
                        int head = ShiftCipher.rotation;
                        System.arraycopy(copy, head, result, 0, length - head);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        ShiftCipher.index = 0;
                        while (true) {
                            int position = ShiftCipher.index;
                            if (position >= length) {
                                break;
                            }
                            reversed[position] = result[length - position - 1];
                            position++;
                            ShiftCipher.index = position;
                        }
                        result = reversed;
                    }
                    return new String(result);
                }
            }
        };
        // The listener is attached before the constructor returns, so requests arriving through
        // the bridge can be answered as soon as the manager exists.
        this.bridge.setResponseListener(responseListener);
        this.appKey = appKey;
        this.connector = connector;
        this.initListener = initListener;
    }

    public final void setAdListener(final ISAdQualityAdListener listener) {
        // The ad listener lives on the bridge, not on this manager.
        this.bridge.setAdListener(listener);
    }

    private synchronized boolean canStartInit() {
        // Init counts as startable only when the SDK manager reports init ready and the network is
        // ready.
        return SdkManagerHolder.getInstance().isInitReady() && this.isConnectionReady();
    }

    /**
     * Passes the current readiness to connector.onInit. A true answer reports success; a false one
     * reports CONNECTOR_LOAD_TIMEOUT. With no connector, as after destroy(), neither callback
     * fires.
     */
    private synchronized void notifyInitResult() {
        final CallbackHolder connector = this.connector;
        if (connector == null) {
            return;
        }
        if (connector.onInit(this.canStartInit())) {
            this.getInitListener().adQualitySdkInitSuccess();
            return;
        }
        this.getInitListener().adQualitySdkInitFailed(ISAdQualityInitError.CONNECTOR_LOAD_TIMEOUT, xorDecode("", TextUtils.getOffsetBefore("", 0) + 60703).intern());
    }

    private synchronized boolean isConnectionReady() {
        return SdkManagerHolder.getInstance().isNetworkReady();
    }

    /**
     * Has three outcomes. After destroy() nothing happens. After a first start() only the runnable
     * is posted to the main thread. Otherwise loading begins, choosing between the full list and
     * the single default ad by canStartInit().
     */
    public final synchronized void start(final Context context, final Runnable runnable) {
        if (this.started.get()) {
            return;
        }
        if (this.initialized) {
            TaskRunner.postOnMain(new Av2Closure8(runnable));
            return;
        }
        SdkLogger.logDebug(xorDecode("", Drawable.resolveOpacity(0, 0) + 60337).intern(), xorDecode("", TextUtils.getCapsMode("", 0, 0) + 53299).intern() + IronSourceAdQuality.getSDKVersion() + bitDecode("", new int[]{}, true).intern());
        // The same completion callback is used for both load paths, so the caller's runnable is
        // reached either way.
        final Av2Closure10 canStartInitCallback = new Av2Closure10(this, runnable, context);
        if (this.canStartInit()) {
            this.loadAllAds(context, canStartInitCallback);
        }
        else {
            this.loadAdsFromSources(context, canStartInitCallback);
        }
        // Set right after the loads are scheduled, not when they finish, so a second start()
        // during loading already takes the early-return path.
        this.initialized = true;
    }

    private void loadAdsFromSources(final Context context, final SafeTask task) {
        // Loads only the default ad and name, the fallback when init or the network is not yet
        // ready.
        this.loadSingleAd(context, AvailabilityChecker.getDefaultAd(), AvailabilityChecker.getDefaultName(), task);
    }

    private void loadAllAds(final Context context, final SafeTask task) {
        // Copies the lists because loadAdsSequentially removes their heads as it goes.
        this.loadAdsSequentially(context, new ArrayList<AdSource>(AvailabilityChecker.getAvailableAds()), new ArrayList<String>(AvailabilityChecker.getAvailableNames()), task);
    }

    private void loadSingleAd(final Context context, final AdSource ad, final String name, final SafeTask task) {
        TaskRunner.postOnMain(new Av2Closure14(this, name, context, ad, task));
    }

    /**
     * Ads and names are paired by index and consumed from the front, so both lists must be the
     * same length. An empty list returns at once without ever running the task.
     */
    private void loadAdsSequentially(final Context context, final List<AdSource> list, final List<String> names, final SafeTask task) {
        if (list.isEmpty()) {
            return;
        }
        final AdSource ad = list.remove(0);
        final String name = names.remove(0);
        // while more ads remain, the next one is loaded once this one completes
        final SafeTask nextTask = list.isEmpty() ? task : new Av2Closure15(this, context, list, names, task);
        this.loadSingleAd(context, ad, name, nextTask);
    }

    /**
     * With no resource the task is posted at once. Otherwise the probe value is cached, the
     * connector is told LOADING, and the loader is asked for the script. A session can then be
     * started from two places: the loader callback (immediate=false) and a delayed check of the
     * value loadOrFetch returned (immediate=true).
     */
    private void loadAd(final Context ctx, final String key, final String name, final AdSource ad, final SafeTask task) {
        final ContentSpec.Entry entry = ad.getResource();
        if (entry != null) {
            final ProbeResult probe = ad.getProbe();
            this.putCacheEntry(name, probe);
            final CallbackHolder connector = this.connector;
            if (connector != null) {
                TaskRunner.postOnMain(new Ba2Closure5(connector, name, ConnectorEvents.EventType.LOADING));
            }
            final LoadCallback loadCallback = new LoadCallback() {
                @Override
                public final void onLoaded(final String s) {
                    final AdUnitSession session = AdQualityManager.this.createSession(ctx, s, probe);
                    AdQualityManager.this.startSession(ctx, key, name, ad, session, false, probe, task);
                }
            };
            // The synchronous return value is used only by the delayed task below and may be null,
            // in which case no session is built there.
            final String loadOrFetch = this.loader.loadOrFetch(entry, loadCallback);
            TaskRunner.postDelayed(new SafeTask() {
                @Override
                public final void runSafely() {
                    final AdUnitSession session = AdQualityManager.this.createSession(ctx, loadOrFetch, probe);
                    if (session != null) {
                        AdQualityManager.this.startSession(ctx, key, name, ad, session, true, probe, task);
                        return;
                    }
                    // Without a session the chain still moves on by posting the task.
                    TaskRunner.post(task);
                }
            }, this.getRetryDelay(entry));
            return;
        }
        TaskRunner.post(task);
    }

    private void startSession(final Context context, final String key, final String name, final AdSource ad, final AdUnitSession session, final boolean immediate, final ProbeResult probe, final SafeTask task) {
        // Work is handed to Av2Closure7 on the TaskRunner. The immediate flag tells it whether the
        // session came from the delayed path (true) or the loader callback (false).
        TaskRunner.post(new Av2Closure7(this, session, ad, name, immediate, task, key, probe, context));
    }

    private AdUnitSession createSession(final Context context, final String key, final ProbeResult probeResult) {
        // A null script key yields null, which loadAd's delayed path treats as nothing to start.
        if (key != null) return new AdUnitSession(
                context,
                new SessionConfig(key, this.configStore),
                this.bridge,
                this.dataStore,
                probeResult
        );
        return null;
    }

    /**
     * Returns 2000 when caching is enabled or the entry is not yet cached, and 0 only when caching
     * is off and the entry is null or already cached. For example, caching off plus a cached entry
     * gives 0, so the delayed check runs at once.
     */
    private long getRetryDelay(final ContentSpec.Entry entry) {
        if (SdkManagerHolder.getInstance().isCacheEnabled()) {
            return 2000L;
        }
        if (entry != null && !this.loader.isCached(entry)) {
            return 2000L;
        }
        return 0L;
    }

    private void putCacheEntry(final String key, final ProbeResult probeResult) {
        // A missing probe leaves the cache untouched; a repeated name overwrites the earlier
        // entry.
        if (probeResult == null) {
            return;
        }
        final String value = probeResult.getValue();
        this.getJsonCache().put(key, buildJsonWithValue(value));
    }

    private synchronized List<AdSource> getPendingItems() {
        return this.pendingAds;
    }

    /**
     * Returns null for a null list, an empty list or a null first element, which loadAdsRecursive
     * uses to skip that group.
     */
    private static String getFirstAdName(final List<AdSource> list) {
        if (list != null) {
            final boolean empty = list.isEmpty();
            if (!empty && list.get(0) != null) {
                return list.get(0).getName();
            }
        }
        return null;
    }

    private boolean hasLoadedAd(final String key) {
        // True only if the ad is in the map and its entry reports itself cached for this manager's
        // app key.
        return this.adMap.containsKey(key) && this.adMap.get(key).isCached(this.appKey);
    }

    /**
     * When the network is not ready, a follow-up task is scheduled after the SDK manager's
     * timeout. The grouped ads are posted to the main thread in both cases.
     */
    private void loadAdsRecursiveEntry(final Context ctx) {
        if (!this.isConnectionReady()) {
            TaskRunner.postDelayed(new Av2Closure11(this), SdkManagerHolder.getInstance().getTimeoutMs());
        }
        final Map<String, List<AdSource>> map = AvailabilityChecker.getAdsByKey();
        TaskRunner.postOnMain(new Av2Closure12(this, ctx, map));
    }

    /**
     * Consumes the map one group at a time, so the map must be mutable and groups are taken in its
     * iteration order. A null or empty map posts the completion runnable. Groups without a usable
     * first name are dropped by the continue.
     */
    private void loadAdsRecursive(final Context ctx, final Map<String, List<AdSource>> map, final Runnable runnable) {
        while (true) {
            if (map == null || map.size() <= 0) {
                TaskRunner.post(new Av2Closure(runnable));
                return;
            }
            final String next = map.keySet().iterator().next();
            final List<AdSource> list = map.remove(next);
            final String firstAdName = getFirstAdName(list);
            if (firstAdName == null) {
                continue;
            }
            final CallbackHolder connector = this.connector;
            if (connector != null) {
                // The connector hears each group's first ad name before that group's background
                // work is posted.
                connector.onAdName(firstAdName);
            }
            TaskRunner.postBackground(new Av2Closure17(this, firstAdName, ctx, next, list, map, runnable));
            // when connected, the remaining groups are continued by the posted task
            if (this.isConnectionReady()) {
                return;
            }
            // Without a connection the next group is dispatched right away, so every group's
            // background task is posted without waiting for the previous one.
            this.loadAdsRecursive(ctx, map, runnable);
            return;
        }
    }

    private void loadAdsForEach(final Context context, final String key, final String name, final List<AdSource> list, final SafeTask task) {
        // Every ad in the list gets the same task, so the task may be posted once per ad.
        final Iterator<AdSource> iterator = list.iterator();
        while (iterator.hasNext()) {
            this.loadAd(context, key, name, iterator.next(), task);
        }
    }

    private void scheduleLoadAds(final Context context, final String key, final String name, final List<AdSource> list, final SafeTask task) {
        // Defers loadAdsForEach-style work to Av2Closure5 on the TaskRunner instead of running it
        // on the caller's thread.
        TaskRunner.post(new Av2Closure5(this, name, context, key, list, task));
    }

    private synchronized List<AdUnitSession> getSessionList() {
        return this.sessions;
    }

    /**
     * Nests a copy of the string parameters under one key of a new object. If a JSONException
     * occurs, it is logged and the outer object is returned, possibly without the inner one.
     */
    public final JSONObject getCacheJson() {
        final JSONObject jsonObjectInit = IronSourceNetworkBridge.jsonObjectInit();
        final JSONObject jsonObjectInit2 = IronSourceNetworkBridge.jsonObjectInit();
        try {
            // Iterates a copy of the key set so puts made while building the JSON do not disturb
            // the loop.
            final Iterator<String> iterator = new HashSet<String>(this.getStringParams().keySet()).iterator();
            while (iterator.hasNext()) {
                final String s = iterator.next();
                jsonObjectInit2.put(s, (Object)this.getStringParams().get(s));
            }
            final float length = PointF.length(0.0F, 0.0F);
            jsonObjectInit.put(xorDecode("", (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 23369).intern(), (Object)jsonObjectInit2);
        }
        catch (JSONException obj) {
            SdkLogger.logError(xorDecode("", View.MeasureSpec.getSize(0) + 3671).intern(), bitDecode("", new int[]{}, true).intern(), obj);
        }
        return jsonObjectInit;
    }

    public final void sendEvent(final String s) {
        // Sends the event with an empty argument list.
        this.sendEventToSessions(s, new ArrayList<Object>());
    }

    /**
     * On a JSONException the failure is logged and an empty object is returned, so callers never
     * receive null.
     */
    public final JSONObject getConfigJson() {
        try {
            return mapToJson(this.getJsonCache());
        }
        catch (JSONException ex) {
            SdkLogger.logError(xorDecode("", Color.red(0) + 3671).intern(), xorDecode("", View.MeasureSpec.makeMeasureSpec(0, 0) + 14593).intern(), ex);
            return IronSourceNetworkBridge.jsonObjectInit();
        }
    }

    /**
     * Runs once; getAndSet makes later calls return early. The connector is captured before being
     * cleared so the posted close notice still reaches it. Session teardown happens later on the
     * TaskRunner, which destroys a snapshot, clears the live list and then nulls the list and
     * config store.
     */
    public final synchronized void destroy() {
        if (this.started.getAndSet(true)) {
            return;
        }
        final CallbackHolder connector = this.connector;
        TaskRunner.post(new SafeTask() {
            @Override
            public final void runSafely() {
                for (final AdUnitSession adUnitSession : AdQualityManager.this.getSessionsCopy()) {
                    adUnitSession.destroy();
                }
                final List<AdUnitSession> sessionList = AdQualityManager.this.getSessionList();
                if (sessionList != null) {
                    sessionList.clear();
                }
                AdQualityManager.this.sessions = null;
                AdQualityManager.this.configStore = null;
            }
        });
        if (connector != null) {
            TaskRunner.postOnMain(new Ba2Closure(connector));
        }
        this.connector = null;
    }

    private static boolean isServiceEnabled() {
        return SdkManagerHolder.getInstance().isServiceOn();
    }

    /**
     * Keys are lower-cased, so names differing only by case, such as "Foo" and "foo", land on one
     * key and the later one in set order wins.
     */
    private static JSONObject mapToJson(final Map<String, JSONObject> map) throws JSONException {
        final JSONObject jsonObjectInit = IronSourceNetworkBridge.jsonObjectInit();
        final JSONObject jsonObjectInit2 = IronSourceNetworkBridge.jsonObjectInit();
        for (final String s : new HashSet<String>(map.keySet())) {
            jsonObjectInit2.put(s.toLowerCase(), (Object)map.get(s));
        }
        jsonObjectInit.put(xorDecode("", (ViewConfiguration.getTouchSlop() >> 8) + 31793).intern(), (Object)jsonObjectInit2);
        return jsonObjectInit;
    }

    private List<AdUnitSession> getSessionsCopy() {
        // The snapshot lets callers iterate while other threads add or remove sessions; after
        // destroy() the null list gives an empty copy.
        if (this.sessions != null) {
            return new ArrayList<AdUnitSession>(this.sessions);
        }
        return new ArrayList<AdUnitSession>();
    }

    /**
     * Works in two passes. It first collects sessions whose ad is loaded and cached, and only then
     * reports and removes them, so the live list is never changed during the scan.
     */
    private void reportAndRemoveSessions() {
        final ArrayList<AdUnitSession> list = new ArrayList<AdUnitSession>();
        for (final AdUnitSession adUnitSession : this.getSessionsCopy()) {
            if (this.hasLoadedAd(adUnitSession.getName())) {
                list.add(adUnitSession);
            }
        }
        for (final AdUnitSession param : list) {
            final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            SdkLogger.logDebug(xorDecode("", 3672 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern(), xorDecode("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 20663).intern() + param.getVersion() + bitDecode("", new int[]{}, true).intern());
            final String name = param.getName();
            // The session's cached JSON entry is flagged in place and the connector is told
            // REMOVED before the session's own task is posted.
            this.putJsonEntry(name, this.getJsonCache().get(name));
            TaskRunner.post(new Av2Closure6(param));
            this.getSessionList().remove(param);
        }
    }

    private static boolean isAdVersionValid(final AdUnitSession session, final String s) {
        // Accepts either the decoded constant or a non-empty version within the session's minimum
        // and maximum, inclusive at both ends by PathBuilder.compareVersions. For example, min
        // 1.0, max 2.0 accepts 1.5 and rejects 2.1.
        return bitDecode("", new int[]{}, true).intern().equals(s) || (!TextUtils.isEmpty((CharSequence)s) && PathBuilder.compareVersions(s, session.getMinVersion()) >= 0 && PathBuilder.compareVersions(s, session.getMaxVersion()) <= 0);
    }

    private static boolean isVersionSupported(final AdUnitSession adUnitSession) {
        final String requiredSdkVersion = adUnitSession.getRequiredSdkVersion();
        // A session with no required SDK version is always supported; otherwise the running SDK
        // version must compare at least equal to it.
        return requiredSdkVersion == null || PathBuilder.compareVersions(IronSourceAdQuality.getSDKVersion(), requiredSdkVersion) >= 0;
    }

    /**
     * Returns an object with a single VALUE field. If putting the value throws, the object is
     * still returned after logging.
     */
    private static JSONObject buildJsonWithValue(final String s) {
        final JSONObject jsonObjectInit = IronSourceNetworkBridge.jsonObjectInit();
        try {
            jsonObjectInit.put(JsonKeys.VALUE, (Object)s);
        }
        catch (JSONException obj) {
            SdkLogger.logError(xorDecode("", 3671 - ExpandableListView.getPackedPositionGroup(0L)).intern(), xorDecode("", 45942 - TextUtils.indexOf("", '0', 0)).intern(), obj);
        }
        return jsonObjectInit;
    }

    private static JSONObject buildSessionJson(final AdUnitSession adUnitSession) {
        // Puts the unit id in VALUE and adds the session id under ID.
        final JSONObject jsonWithValue = buildJsonWithValue(adUnitSession.getUnitId());
        try {
            jsonWithValue.put(JsonKeys.ID, (Object)adUnitSession.getId());
        }
        catch (JSONException obj) {
            SdkLogger.logError(xorDecode("", 3671 - Color.argb(0, 0, 0, 0)).intern(), xorDecode("", View.getDefaultSize(0, 0) + 45943).intern(), obj);
        }
        return jsonWithValue;
    }

    /**
     * Ignored after destroy(); each session in a snapshot receives the same name and argument
     * list.
     */
    public final void sendEventToSessions(final String s, final List<Object> list) {
        if (this.started.get()) {
            return;
        }
        for (final AdUnitSession adUnitSession : this.getSessionsCopy()) {
            adUnitSession.sendEvent(s, list);
        }
    }

    private synchronized Map<String, String> getStringParams() {
        return this.stringParams;
    }

    /**
     * Tells the connector REMOVED, then sets a boolean flag to true inside the given object. That
     * object is the one held in the JSON cache, so the cache changes in place. A null object is
     * skipped, and a JSONException is dropped silently.
     */
    private void putJsonEntry(final String key, final JSONObject jsonObject) {
        final CallbackHolder connector = this.connector;
        if (connector != null) {
            TaskRunner.postOnMain(new Ba2Closure5(connector, key, ConnectorEvents.EventType.REMOVED));
        }
        if (jsonObject != null) {
            try {
                final float maxVolume = AudioTrack.getMaxVolume();
                jsonObject.put(xorDecode("", (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 39798).intern(), true);
            }
            catch (JSONException e) {
                return;
            }
        }
    }

    private synchronized Map<String, JSONObject> getJsonCache() {
        return this.jsonCache;
    }

    /**
     * Skips after destroy() or when there is no connector. Otherwise it posts LOADED and then
     * Av2Closure2 to the main thread, in that order.
     */
    private void reportSessionEvent(final AdUnitSession session, final String s) {
        if (this.started.get()) {
            return;
        }
        final String name = session.getName();
        final CallbackHolder connector = this.connector;
        if (connector == null) {
            return;
        }
        TaskRunner.postOnMain(new Ba2Closure5(connector, name, ConnectorEvents.EventType.LOADED));
        TaskRunner.postOnMain(new Av2Closure2(this, session, name, s));
    }

    public final synchronized ISAdQualityInitListener getInitListener() {
        return this.initListener;
    }

    // Static accessors used by the separate task classes.

    public static List pendingItemsOf(final AdQualityManager manager) {
        return manager.getPendingItems();
    }

    public static boolean isConnectionReadyFor(final AdQualityManager manager) {
        return manager.isConnectionReady();
    }

    public static Map jsonCacheOf(final AdQualityManager manager) {
        return manager.getJsonCache();
    }

    public static void reportAndRemoveSessionsOf(final AdQualityManager manager) {
        manager.reportAndRemoveSessions();
    }

    public static void notifyInitResultOf(final AdQualityManager manager) {
        manager.notifyInitResult();
    }

    public static String appKeyOf(final AdQualityManager manager) {
        return manager.appKey;
    }

    public static Map stringParamsOf(final AdQualityManager manager) {
        return manager.getStringParams();
    }

    public static List sessionListOf(final AdQualityManager manager) {
        return manager.getSessionList();
    }

    public static CallbackHolder connectorOf(final AdQualityManager manager) {
        return manager.connector;
    }

    public static AdUnitSession createSessionFor(final AdQualityManager manager, final Context context, final String key, final ProbeResult probe) {
        return manager.createSession(context, key, probe);
    }

    public static AtomicBoolean startedFlagOf(final AdQualityManager manager) {
        return manager.started;
    }

    public static void loadAdsRecursiveEntryOf(final AdQualityManager manager, final Context context) {
        manager.loadAdsRecursiveEntry(context);
    }

    /**
     * Replaces the session list wholesale and returns the argument unchanged, so callers can chain
     * the assignment.
     */
    public static List setSessions(final AdQualityManager manager, final List list) {
        manager.sessions = list;
        return list;
    }

    public static void loadAdsSequentiallyOf(final AdQualityManager manager, final Context context, final List list, final List names, final SafeTask task) {
        manager.loadAdsSequentially(context, list, names, task);
    }

    public static Context3 setConfigStore(final AdQualityManager manager, final Context3 configStore) {
        manager.configStore = configStore;
        return configStore;
    }

    public static void startSessionOf(final AdQualityManager manager, final Context context, final String key, final String name, final AdSource ad, final AdUnitSession session, final boolean immediate, final ProbeResult probe, final SafeTask task) {
        manager.startSession(context, key, name, ad, session, immediate, probe, task);
    }

    public static void scheduleLoadAdsOf(final AdQualityManager manager, final Context context, final String key, final String name, final List list, final SafeTask task) {
        manager.scheduleLoadAds(context, key, name, list, task);
    }

    /**
     * Replaces the ad map that hasLoadedAd consults and returns the argument.
     */
    public static Map setAdMap(final AdQualityManager manager, final Map map) {
        manager.adMap = map;
        return map;
    }

    public static void reportSessionEventOf(final AdQualityManager manager, final AdUnitSession session, final String s) {
        manager.reportSessionEvent(session, s);
    }

    public static List sessionsCopyOf(final AdQualityManager manager) {
        return manager.getSessionsCopy();
    }

    public static void loadAdsForEachOf(final AdQualityManager manager, final Context context, final String key, final String name, final List list, final SafeTask task) {
        manager.loadAdsForEach(context, key, name, list, task);
    }

    public static boolean checkVersionSupported(final AdUnitSession session) {
        return isVersionSupported(session);
    }

    public static void loadAdOf(final AdQualityManager manager, final Context context, final String key, final String name, final AdSource ad, final SafeTask task) {
        manager.loadAd(context, key, name, ad, task);
    }

    public static boolean checkServiceEnabled() {
        return isServiceEnabled();
    }

    public static JSONObject sessionJsonOf(final AdQualityManager manager, final AdUnitSession session) {
        // The manager argument is unused; the JSON depends only on the session.
        return buildSessionJson(session);
    }

    public static void loadAdsRecursiveOf(final AdQualityManager manager, final Context context, final Map map, final Runnable runnable) {
        manager.loadAdsRecursive(context, map, runnable);
    }

    public static boolean checkAdVersionValid(final AdUnitSession session, final String s) {
        return isAdVersionValid(session, s);
    }

    public static boolean hasLoadedAdOf(final AdQualityManager manager, final String key) {
        return manager.hasLoadedAd(key);
    }

    public static void putJsonEntryOf(final AdQualityManager manager, final String key, final JSONObject jsonObject) {
        manager.putJsonEntry(key, jsonObject);
    }

    // String decoding helpers.

    private static String xorDecode(final String s, final int key) {
        // Each character becomes source XOR (key × position) XOR stringKey, narrowed to char. At
        // position 0 the key term vanishes, so the first character depends only on stringKey.
        char[] source = s != null ? s.toCharArray() : null;
        // XorCipher keeps key and index in static fields, so the lock keeps concurrent calls from
        // mixing them.
        synchronized (XorCipher.lock) {
            XorCipher.key = key;
            char[] result = new char[source.length];
            XorCipher.index = 0;
            while (true) {
                int position = XorCipher.index;
                if (position >= source.length) {
                    return new String(result);
                }
                result[position] = (char) (int) (source[position] ^ XorCipher.key * position ^ stringKey);
                XorCipher.index++;
            }
        }
    }

    /**
     * params holds offset, length, shift and rotation, in that order. The slice of encodedChars is
     * copied, optionally unpacked using the bits, rotated left, optionally reversed, and finally
     * reduced by the shift.
     */
    private static String bitDecode(final String s, final int[] params, final boolean reverse) {
        try {
            byte[] bits = s != null ? s.getBytes("") : null;
            String decoded;
            synchronized (BitCipher.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = encodedChars;
                char[] result = new char[length];
                System.arraycopy(source, offset, result, 0, length);
                if (bits != null) {
                    char[] unpacked = new char[length];
                    BitCipher.index = 0;
                    char previous = '\0';
                    while (true) {
                        int position = BitCipher.index;
                        if (position >= length) {
                            break;
                        }
                        // Each unpacked char is twice the stored char plus its bit, minus the
                        // previous output. For example, 5 with bit 1 after 0 gives 11, then 7 with
                        // bit 0 after 11 gives 3.
                        if (bits[position] == 1) {
                            unpacked[position] = (char) ((result[position] << 1) + 1 - previous);
                        } else {
                            unpacked[position] = (char) ((result[position] << 1) - previous);
                        }
                        previous = unpacked[position];
                        position++;
                        BitCipher.index = position;
                    }
                    result = unpacked;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    int head = length - rotation;
                    System.arraycopy(copy, 0, result, head, rotation);
                    System.arraycopy(copy, rotation, result, 0, head);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    BitCipher.index = 0;
                    while (true) {
                        int position = BitCipher.index;
                        if (position >= length) {
                            break;
                        }
                        reversed[position] = result[length - position - 1];
                        position++;
                        BitCipher.index = position;
                    }
                    result = reversed;
                }
                if (shift > 0) {
                    BitCipher.index = 0;
                    while (true) {
                        int position = BitCipher.index;
                        if (position >= length) {
                            break;
                        }
                        result[position] -= params[2];
                        position++;
                        BitCipher.index = position;
                    }
                }
                decoded = new String(result);
            }
            return decoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable escapes undeclared; the
        // method never returns normally.
        throw (T) thrown;
    }
}
