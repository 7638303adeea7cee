/*
 * Reports that an activity came forward, running as a posted task. execute first tells the event
 * manager's analytics listener about one event name. It then logs a second event name with a JSON
 * object that ActivityEventListener.activityData builds for the activity. Both names come from
 * decrypt, which holds a shared lock while it writes shared state.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

final class ActivityCreatedTask extends Task2 {

    // Opaque control-flow counters
    private static int flowIndex;
    private static long cipherKey = -685941845773049503L;
    private static int flowCounter = 1;

    private ActivityEventListener eventListener;

    private Activity activity;

    /**
     * The listener supplies the event manager used by execute, and the activity is the one whose
     * data gets logged.
     */
    public ActivityCreatedTask(ActivityEventListener activityEventListener, Activity activity) {
        this.eventListener = activityEventListener;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        flowIndex = (flowCounter + 115) % 128;
        EventManager.getAnalyticsListener(eventListener.eventManager).
                onEvent(decrypt("", 17351 - Drawable.resolveOpacity(0, 0)).intern());

        eventListener.eventManager.logEvent(decrypt("", (byte) KeyEvent.getModifierMetaStateMask() + 17352).intern(), ActivityEventListener.activityData(activity));

        int step = flowIndex + 49;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string constant
    private static String decrypt(String encoded, int key) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        synchronized (XorStringState.lock) {
            // The seed and index live in XorStringState, which other classes also use, so the lock
            // keeps concurrent decodes from overwriting each other's values.
            XorStringState.seed = key;
            char[] result = new char[chars.length];
            XorStringState.index = 0;
            while (true) {
                int pos = XorStringState.index;
                if (pos >= chars.length) {
                    return new String(result);
                }
                // Each output char is chars[pos] XOR (seed * pos) XOR cipherKey, narrowed to char,
                // so position 0 is XORed only with the low 16 bits of cipherKey.
                result[pos] = (char) (chars[pos] ^ XorStringState.seed * pos ^ cipherKey);
                XorStringState.index++;
            }
        }
    }
}
