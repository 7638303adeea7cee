/*
 * Turns activity lifecycle callbacks into named events sent through a shared context. Most
 * callbacks first check the activity against the tracked list, then decode an event name and pass
 * it to dispatchWithActivity or dispatchWithBundle. Both of those go through dispatchAsync, which
 * sends the event at once with the flag true and then posts a ReportTask that sends it again
 * through dispatchEvent with the flag false. sendEvent builds the final name from a decoded string
 * and the event name before forwarding it. The static counters stateA and stateB are shared by
 * every instance and change on each call.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class ActivityLifecycleTracker extends BaseLifecycleCallbacks {
    // Key schedule, tables and offsets used to decode obfuscated strings
    private static short[] shortTable;
    /**
     * Eighteen round keys for decodeInts: entries 0 to 15 feed the sixteen rounds and entries 16
     * and 17 are applied after them. Each decode works on a clone, so this array keeps its
     * starting values.
     */
    private static int[] keySchedule = {-1464529252, -1991758515, -108898556, -862817907, 720120140, 1737959883, -625719624,
            -1369811249, -1345522564, -767445090, -984640719, 518967860, -1176892880, -1327515013, 1724880594,
            1869230132, -406527142, -545372878};
    /**
     * decodeBytes adds this to the caller's offset to find table positions.
     */
    private static int indexOffset = 371307163;
    /**
     * decodeBytes adds this to lengthSeed to get the number of characters to produce.
     */
    private static int lengthOffset = 119;
    /**
     * Added to the caller's base value to form the first decoded character.
     */
    private static int charOffset = -1719238902;
    /**
     * Read backwards by decodeBytes. If this field is null, shortTable is read in its place.
     */
    private static byte[] byteTable = {-102, -112, -126, -92, -115, -124, -64, 91, -106, -100, -124, -98, -122, -94, -77, 100,
            -112, -102, -51, -61, -50, -49, -55, -17, -88, -45, -39, -63, -37, -61, -33, -16, -95, -51, -92, -21, 13,
            -25, 27, -24, -4, -17, 7, -25, -5, -1, 31, -34, -23, 15, 8, -44, -1, 5, -19, 7, -17, 11, 28, -51, -7, -100,
            124, 105, -121, 122, 123, 126, -117, -98, 72, -126, -120, 112, -118, 114, -114, -97, 80, 124};
    /**
     * Every event from this tracker is sent through this context.
     */
    private Context2 context;
    /**
     * Passed to Context2.isTracked; only activities it accepts produce events from the callbacks
     * that check it.
     */
    private List tracked;

    public ActivityLifecycleTracker(Context2 ctx, List list) {
        super();
        context = ctx;
        tracked = list;
    }

    /**
     * Sends an event whose arguments are the activity and its bundle. When the counter sum is
     * even, the list is exactly [activity, bundle].
     */
    private void dispatchWithBundle(String s, Activity activity, Bundle bundle) {
        // The unreduced sum decides the branch and its value mod 128 is stored. For example,
        // stateB = 1 gives i = 88, which is even, so the two-element list is built and stateA
        // becomes 88.
        int i = stateB + 87;
        stateA = i % 128;
        List list;
        if (i % 2 != 0) {
            Object[] values = new Object[3];
            values[1] = activity;
            values[1] = bundle;
            list = Arrays.asList(values);
        } else {
            list = Arrays.asList(new Object[]{activity, bundle});
        }
        dispatchAsync(s, list);
    }

    /**
     * Sends an event whose only argument is the activity, wrapped in a singleton list.
     */
    private void dispatchWithActivity(String s, Activity activity) {
        int i = stateB + 93;
        stateA = i % 128;
        int parity = i % 2;
        dispatchAsync(s, Collections.singletonList(activity));
        if (parity != 0) {
            int trap = 34 / 0;
        }
        stateA = (stateB + 57) % 128;
    }

    /**
     * Static entry point used by ReportTask when it runs. It sends the event again with the flag
     * false, after dispatchAsync has already sent it once with true.
     */
    public static void dispatchEvent(ActivityLifecycleTracker tracker, String s, List list) {
        stateA = (stateB + 83) % 128;
        tracker.sendEvent(s, false, list);
        int i = stateA + 125;
        stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Untracked activities produce no event, but the counter update below still runs. The
        // decoded name is interned, so equal names share one String instance.
        if (Context2.isTracked(activity, tracked)) {
            stateB = (stateA + 33) % 128;
            dispatchWithBundle(decodeBytes((short) (111 - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1719239013,
                    -121 - android.os.Process.getGidForName(""),
                    -371307163 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                    (byte) (ViewConfiguration.getTapTimeout() >> 16)).intern(), activity, bundle);
        }
        // The counters advance whether or not an event was sent.
        int i = stateA + 57;
        stateB = i % 128;
        if (i % 2 == 0) {
            int trap = 37 / 0;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        stateB = (stateA + 21) % 128;
        // Untracked activities return without an event, after one counter update.
        if (Context2.isTracked(activity, tracked)) {
            stateB = (stateA + 119) % 128;
            dispatchWithActivity(decodeBytes((short) (-125 - Color.alpha(0)), TextUtils.indexOf("", "", 0) + 1719239013,
                    KeyEvent.keyCodeFromString("") - 120, -371307102 - Color.alpha(0),
                    (byte) (KeyEvent.getMaxKeyCode() >> 16)).intern(), activity);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        int i = stateB + 7;
        stateA = i % 128;
        // Both branches make the same tracked check and return early for untracked activities.
        if (i % 2 != 0) {
            boolean flag = Context2.isTracked(activity, tracked);
            int trap = 13 / 0;
            if (!flag) {
                return;
            }
        } else if (!Context2.isTracked(activity, tracked)) {
            return;
        }
        int[] encoded = {-96374055, 995172381, -1871642279, -457594463, -688436218, -341945488, -1490489288, 1000080799};
        // The three-way comparison gives -1, 0 or 1. The time since boot is positive, so the
        // length is 15 + 1 = 16, which fills the whole output buffer: 8 ints give 16 chars.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        dispatchWithActivity(decodeInts(encoded, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 15).intern(), activity);
        stateA = (stateB + 85) % 128;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        int i = stateB + 41;
        stateA = i % 128;
        if (i % 2 != 0) {
            boolean flag = Context2.isTracked(activity, tracked);
            int trap = 53 / 0;
            if (!flag) {
                stateA = (stateB + 67) % 128;
                return;
            }
        } else if (!Context2.isTracked(activity, tracked)) {
            stateA = (stateB + 67) % 128;
            return;
        }
        // Ten ints give a 20-char buffer, and the requested length of 17 plus the shifted term
        // must stay within it.
        dispatchWithActivity(decodeInts(new int[]{-96374055, 995172381, -1871642279, -457594463, -555573853, -678377075, -1369178605,
                -1300114783, 1380921788, 99866880}, (KeyEvent.getMaxKeyCode() >> 16) + 17).intern(), activity);
        stateA = (stateB + 67) % 128;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Same path as onActivityCreated, but with its own decoded name; the bundle is passed to
        // the event along with the activity.
        if (Context2.isTracked(activity, tracked)) {
            stateA = (stateB + 1) % 128;
            short s = (short) ((ViewConfiguration.getTapTimeout() >> 16) + 6);
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            // The comparison is against -1, so any thread time of zero or more yields 1 and a base
            // of 1719239014 - 1 = 1719239013.
            dispatchWithBundle(decodeBytes(s, 1719239014 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                    -120 - Color.blue(0), -371307129 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    (byte) (-1 - ExpandableListView.getPackedPositionChild(0L))).intern(), activity, bundle);
        }
        stateA = (stateB + 109) % 128;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        int i = stateB + 69;
        stateA = i % 128;
        if (i % 2 != 0) {
            Context2.isTracked(activity, tracked);
            throw null;
        }
        // Only tracked activities reach dispatchWithActivity.
        if (Context2.isTracked(activity, tracked)) {
            stateA = (stateB + 75) % 128;
            dispatchWithActivity(decodeInts(new int[]{-96374055, 995172381, -1871642279, -457594463, -1672854210, -556973351, -1689115758,
                    -440059602, 1380921788, 99866880}, TextUtils.getCapsMode("", 0, 0) + 17).intern(), activity);
        }
        int next = stateA + 83;
        stateB = next % 128;
        if (next % 2 == 0) {
            int trap = 65 / 0;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        int i = stateB + 51;
        stateA = i % 128;
        if (i % 2 != 0) {
            boolean flag = Context2.isTracked(activity, tracked);
            int trap = 5 / 0;
            if (!flag) {
                return;
            }
        } else if (!Context2.isTracked(activity, tracked)) {
            return;
        }
        // PointF.length(0, 0) is 0, so base is 1719239013. Color.rgb(0, 0, 0) is opaque black,
        // -16777216, so lengthSeed is -16777336 + 16777216 = -120. Inside decodeBytes that becomes
        // -120 + 119 = -1, which makes the length come from the table.
        short s = (short) (50 - ExpandableListView.getPackedPositionGroup(0L));
        float length = PointF.length(0.0F, 0.0F);
        int base = 1719239013 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        int lengthSeed = -16777336 - Color.rgb(0, 0, 0);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        dispatchWithActivity(decodeBytes(s, base, lengthSeed, (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 371307147,
                (byte) View.MeasureSpec.getMode(0)).intern(), activity);
        stateA = (stateB + 21) % 128;
    }

    @Override
    public final void onActivityPreCreated(Activity activity) {
        // Unlike most callbacks, this one dispatches without checking the tracked list. Both
        // branches decode the same array and differ only in how the length is derived.
        int i = stateB + 87;
        stateA = i % 128;
        dispatchWithActivity((i % 2 != 0
                ? decodeInts(new int[]{1960114259, -1226481532, -1848672339, 1593490767, 2117993583, -1731552012, -1521214036,
                1822768489, 103618756, -786815120, 765089994, 1511309865, 1380921788, 99866880},
                16 << (byte) KeyEvent.getModifierMetaStateMask())
                : decodeInts(new int[]{1960114259, -1226481532, -1848672339, 1593490767, 2117993583, -1731552012, -1521214036,
                1822768489, 103618756, -786815120, 765089994, 1511309865, 1380921788, 99866880},
                24 - (byte) KeyEvent.getModifierMetaStateMask())).intern(), activity);
        int next = stateA + 15;
        stateB = next % 128;
        if (next % 2 == 0) {
            int trap = 93 / 0;
        }
    }

    // Decodes an obfuscated string encrypted in 64-bit blocks with a Feistel cipher
    private static String decodeInts(int[] encoded, int length) {
        // The block halves and the index are static fields in FeistelCipher, so the whole decode
        // holds its lock to keep concurrent callers from mixing their state.
        synchronized (FeistelCipher.lock) {
            char[] block = new char[4];
            // Each int yields two chars. The requested length must not exceed encoded.length * 2,
            // or new String throws; for example, 10 ints allow at most 20 chars.
            char[] output = new char[encoded.length << 1];
            // mixKey changes the key array, so it works on a copy and keySchedule keeps the same
            // starting values for the next call.
            int[] key = (int[]) keySchedule.clone();
            FeistelCipher.index = 0;
            // Each pass consumes two ints as one 64-bit block and advances the index by 2, so
            // encoded must have an even length.
            while (true) {
                int pos = FeistelCipher.index;
                if (pos >= encoded.length) {
                    return new String(output, 0, length);
                }
                int word = encoded[pos];
                char hi0 = block[0] = (char) (word >> 16);
                char lo0 = block[1] = (char) word;
                char hi1 = block[2] = (char) (encoded[pos + 1] >> 16);
                pos++;
                char lo1 = block[3] = (char) encoded[pos];
                FeistelCipher.left = (hi0 << 16) + lo0;
                FeistelCipher.right = (hi1 << 16) + lo1;
                // The key is mixed before and after each block, so its state carries across blocks
                // and they must be processed in order.
                FeistelCipher.mixKey(key);
                // Sixteen rounds: each applies FeistelCipher.round to the left half after XOR with
                // key[round], XORs the result into the right half, then swaps the halves.
                for (int round = 0; round < 16; round++) {
                    int mixed = FeistelCipher.round(FeistelCipher.left ^= key[round]) ^ FeistelCipher.right;
                    int previousLeft = FeistelCipher.left;
                    FeistelCipher.left = mixed;
                    FeistelCipher.right = previousLeft;
                }
                // Undoes the swap from the last round, then XORs the halves with key[16] and
                // key[17].
                int oldLeft = FeistelCipher.left;
                int newLeft = FeistelCipher.left = FeistelCipher.right;
                FeistelCipher.right = oldLeft;
                int outRight = oldLeft ^ key[16];
                FeistelCipher.right = outRight;
                int outLeft = newLeft ^ key[17];
                FeistelCipher.left = outLeft;
                block[0] = (char) (outLeft >>> 16);
                block[1] = (char) outLeft;
                block[2] = (char) (outRight >>> 16);
                block[3] = (char) outRight;
                FeistelCipher.mixKey(key);
                int index = FeistelCipher.index;
                // The index counts ints and there are two chars per int, so a block's four chars
                // start at index * 2.
                output[index << 1] = block[0];
                output[(index << 1) + 1] = block[1];
                output[(index << 1) + 2] = block[2];
                output[(index << 1) + 3] = block[3];
                FeistelCipher.index = index + 2;
            }
        }
    }

    /**
     * Builds the final event name with a helper that combines a decoded string, s and a fresh
     * StringBuilder, then forwards the name, the flag and the argument list to the context.
     */
    private void sendEvent(String s, boolean sync, List<Object> list) {
        Context2 aContext = this.context;
        StringBuilder sb = new StringBuilder();
        int[] encoded = {953042354, -1035908492, 1893934803, -1877540370, -415828309, 1847990477, -1195565543, -826211510,
                -732595061, 254136680};
        // The sign of the CPU time adds 0 or 1 to 17, and 10 ints give a 20-char buffer.
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Context2.sendEvent(aContext,
                com.applovin.impl.ff_2.b(decodeInts(encoded, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 17), s,
                sb), sync, false, list);
        stateB = (stateA + 5) % 128;
    }

    // Decodes an obfuscated string from the byte (or short) table
    private static String decodeBytes(short delta, int base, int lengthSeed, int offset, byte key) {
        String result;
        synchronized (DecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int adjust = lengthOffset;
            // A computed length of -1 is a marker meaning the real length is stored in the table
            // at indexOffset + offset. In that case extra = 1 shifts the read start past the
            // stored length.
            int length = lengthSeed + adjust;
            int extra;
            if (length == -1) {
                extra = 1;
            } else {
                extra = 0;
            }
            if (extra != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    length = (byte) (bytes[indexOffset + offset] + adjust);
                } else {
                    length = (short) (shortTable[indexOffset + offset] + adjust);
                }
            }
            // A length of zero or less yields an empty string.
            if (length > 0) {
                // Reading starts at the end of the run and walks backwards one entry per
                // character.
                DecoderState.position = offset + length - 2 + indexOffset + extra;
                DecoderState.key = key;
                // The first char needs no table read: it is base + charOffset. Each later char is
                // the previous char plus ((entry + delta) XOR key). For example, previous 'a' (97)
                // plus a step of 1 gives 'b'.
                builder.append(DecoderState.current = (char) (base + charOffset));
                DecoderState.previous = DecoderState.current;
                DecoderState.count = 1;
                while (DecoderState.count < length) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[DecoderState.position--];
                        DecoderState.current = (char) (DecoderState.previous + ((byte) (value + delta) ^ DecoderState.key));
                    } else {
                        short value = shortTable[DecoderState.position--];
                        DecoderState.current = (char) (DecoderState.previous + ((short) (value + delta) ^ DecoderState.key));
                    }
                    builder.append(DecoderState.current);
                    DecoderState.previous = DecoderState.current;
                    DecoderState.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    @Override
    public final void onPreStarted(Activity activity) {
        // Dispatches without a tracked-list check, like onActivityPreCreated.
        stateA = (stateB + 51) % 128;
        dispatchWithActivity(decodeInts(new int[]{1960114259, -1226481532, -301429666, 893821826, -78672336, 435823595, 282731844, 933568375,
                765089994, 1511309865, 1380921788, 99866880}, 20 - android.os.Process.getGidForName("")).intern(),
                activity);
        int i = stateA + 9;
        stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * The immediate send happens before the ReportTask is posted, so the flag-true send always
     * comes first and the flag-false send follows when the task runs.
     */
    private void dispatchAsync(String s, List<Object> list) {
        sendEvent(s, true, list);
        TaskRunner.post(new ReportTask(this, s, list));
        int i = stateA + 65;
        stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    // Control-flow counters
    private static int stateA = 0;
    /**
     * Static and unsynchronized, so every tracker instance and thread updates the same pair of
     * counters.
     */
    private static int stateB = 1;
}
