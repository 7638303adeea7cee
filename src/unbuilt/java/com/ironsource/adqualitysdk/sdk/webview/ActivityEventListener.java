/*
 * Reacts to foreground callbacks by posting tasks to the main thread. A resume posts an
 * ActivityCreatedTask and a delayed callback posts an ActivityDestroyedTask; each task holds this
 * listener so it can reach the shared eventManager. activityData builds the JSON payload those
 * tasks log, which holds the activity's runtime class name under a decoded key. A JSONException
 * while putting is logged, not thrown.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.app.Activity;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivityEventListener implements ForegroundListener {

    private static long cipherKey = 1367593066776841753L;
    // Opaque control-flow counters
    private static int flowIndex;
    private static int flowCounter = 1;

    /**
     * Package-visible so the posted tasks log through this same manager instance.
     */
    final EventManager eventManager;

    public ActivityEventListener(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    public static JSONObject activityData(Activity activity) {
        int step = flowCounter + 59;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            buildActivityData(activity);
            throw null;
        }
        JSONObject data = buildActivityData(activity);
        int nextStep = flowIndex + 75;
        flowCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 18 / 0;
        }
        return data;
    }

    private static JSONObject buildActivityData(Activity activity) {
        JSONObject data = IronSourceNetworkBridge.jsonObjectInit();
        try {
            // Only the sign of the elapsed CPU time is used here: it selects -1, 0 or 1 as the
            // decrypt key.
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            //class name
            Class<?> clazz = activity.getClass();
            data.put(decrypt("", elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1).intern(), clazz.getName());
            flowCounter = (flowIndex + 61) % 128;
        } catch (JSONException e) {
            Logger3.error(decrypt("", (ViewConfiguration.getEdgeSlop() >> 16) + 1).intern(),
                    decrypt("", -ExpandableListView.getPackedPositionChild(0L)).intern());
        }
        int step = flowIndex + 1;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return data;

    }
    @Override
    public final void onForegroundResumed(Activity activity) {
        // The work is deferred to the main thread instead of running inside the callback, and the
        // task captures this activity reference.
        MainThreadPoster.post(new ActivityCreatedTask(ActivityEventListener.this,activity));
        int step = flowCounter + 83;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 32 / 0;
        }
    }

    @Override
    public final void onForegroundDelayed(Activity activity) {
        // Mirrors the resume path: ActivityDestroyedTask gets this listener and the activity.
        MainThreadPoster.post(new ActivityDestroyedTask(this, activity));
        int step = flowIndex + 105;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string constant
    private static String decrypt(String encoded, int key) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        synchronized (BlockStringState.lock) {
            // prepare gets cipherKey, the input chars and the key, and returns the working buffer.
            // Decoding starts at index 4, so the first four entries act as a key block and are cut
            // off the returned string.
            char[] result = BlockStringState.prepare(cipherKey, chars, key);
            BlockStringState.index = 4;
            while (true) {
                int pos = BlockStringState.index;
                if (pos >= result.length) {
                    return new String(result, 4, result.length - 4);
                }
                int offset = BlockStringState.offset = pos - 4;
                // Each char is XORed with one of the first four entries, chosen by pos % 4, and
                // with offset times cipherKey. For example, pos 5 has offset 1 and uses result[1]
                // and cipherKey itself.
                result[pos] = (char) (result[pos] ^ result[pos % 4] ^ offset * cipherKey);
                pos++;
                BlockStringState.index = pos;
            }
        }
    }
}
