// Stand-in for the Unity LevelPlay SDK (com.unity3d.mediation.LevelPlay), not served to this build: init completes on the main
// thread when an app key is given, else fails; its ads fill only after that, when their ad unit id is
// not blank, else report no fill (code 509). Each display reports an impression with its revenue
// (1 USD CPM) to the impression data listeners.
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public class LevelPlay {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<LevelPlayImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static volatile boolean initialized;
    private static final JSONObject networkData = new JSONObject();

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        MAIN.post(() -> {
            String appKey = request.getAppKey();
            if (appKey != null && !appKey.trim().isEmpty()) {
                initialized = true;
                listener.onInitSuccess(new LevelPlayConfiguration());
            } else {
                listener.onInitFailed(new LevelPlayInitError(508, "Init failed: no app key"));
            }
        });
    }

    private static boolean adaptersDebug;
    private static boolean consent;
    private static final java.util.Map<String, String> metaData = new java.util.HashMap<>();

    public static void setAdaptersDebug(boolean enable) { adaptersDebug = enable; }
    public static void setConsent(boolean value) { consent = value; }
    public static void setMetaData(String key, String value) { metaData.put(key, value); }

    public static void addImpressionDataListener(LevelPlayImpressionDataListener listener) { impressionListeners.add(listener); }

    public static void setNetworkData(String network, JSONObject data) {
        try {
            networkData.put(network, data);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Posts the load result: a filled ad's info, or the no-fill error. */
    public static void standInLoad(String adUnitId, String adFormat, java.util.function.Consumer<LevelPlayAdInfo> onFill, java.util.function.Consumer<LevelPlayAdError> onNoFill) {
        MAIN.post(() -> {
            if (initialized && adUnitId != null && !adUnitId.trim().isEmpty()) {
                onFill.accept(new LevelPlayAdInfo(adUnitId, adFormat, 0.001));
            } else {
                onNoFill.accept(new LevelPlayAdError(adUnitId, 509, "No fill"));
            }
        });
    }

    /** Reports a displayed ad to the impression data listeners. */
    public static void standInImpression(LevelPlayAdInfo info) {
        LevelPlayImpressionData data = new LevelPlayImpressionData(info);
        for (LevelPlayImpressionDataListener listener : impressionListeners) listener.onImpressionSuccess(data);
    }

    public static void standInPost(Runnable runnable) { MAIN.post(runnable); }
}
