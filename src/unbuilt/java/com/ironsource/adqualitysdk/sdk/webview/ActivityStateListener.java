/*
 * Turns foreground callbacks into events for activities accepted by the tracked list. Both
 * callbacks decode an event name and hand it to dispatch. dispatch combines that name with a
 * decoded prefix, sends the result at once with the flag true, and posts an ActivityLaunchTask
 * that resends it through this listener's context with the flag false. The static counters are
 * shared across instances.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Collections;
import java.util.List;

final class ActivityStateListener implements ForegroundListener {
    // Tables and offsets used to decode obfuscated strings
    private static short[] shortTable;
    // Control-flow counters
    private static int stateB = 1;
    private static int stateA;
    /**
     * decodeBytes adds this to the caller's offset to find table positions.
     */
    private static int indexOffset = -1315880136;
    /**
     * Added to the caller's base value to form the first decoded character.
     */
    private static int charOffset = -187770579;
    /**
     * Added to lengthSeed. A sum of -1 means the length is read from the table.
     */
    private static int lengthOffset = 95;
    /**
     * Read backwards by decodeBytes. If this field is null, shortTable is read in its place.
     */
    private static byte[] byteTable = {14, 11, 44, -42, -15, 29, -5, 38, -41, -16, 112, 124, -116, 116, -114, -127, -100, 80,
            113, -99, 123, -90, 87, 112, 14, -65, 69, -69, 67, -77, -72, -81, 107, 76, -96, 70, -101, 100, -78, -99, 0,
            0, 0};
    /**
     * Package-visible so that ActivityLaunchTask can resend events through the same context.
     */
    final Context2 context;
    private List tracked;

    public ActivityStateListener(Context2 ctx, List list) {
        context = ctx;
        tracked = list;
    }

    /**
     * Checks the list parameter rather than the field, though both callbacks pass the field.
     * Untracked activities send nothing and skip the second counter update.
     */
    private void dispatch(String s, Activity activity, List<String> list) {
        stateB = (stateA + 13) % 128;
        if (Context2.isTracked(activity, list)) {
            StringBuilder sb = new StringBuilder();
            String string = com.applovin.impl.ff_2.b(decodeBytes((short) View.MeasureSpec.getSize(0),
                    187770644 - (ViewConfiguration.getFadingEdgeLength() >> 16), View.combineMeasuredStates(0, 0) - 78,
                    1315880160 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (byte) (Color.blue(0) - 78)),
                    s, sb);
            // Sends at once with the flag true; the posted task sends the same name again later
            // with false.
            Context2.sendEvent(context, string, true, false, Collections.singletonList(activity));
            TaskRunner.post(new ActivityLaunchTask(this, string, activity));
            stateB = (stateA + 29) % 128;
        }
    }

    // Decodes an obfuscated string from the byte (or short) table
    private static String decodeBytes(short delta, int base, int lengthSeed, int offset, byte key) {
        String result;
        synchronized (DecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int adjust = lengthOffset;
            // For example, a lengthSeed of -84 gives -84 + 95 = 11 characters.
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
            if (length > 0) {
                // The position starts at the last entry of the run and is decremented once per
                // character after the first.
                DecoderState.position = offset + length - 2 + indexOffset + extra;
                DecoderState.key = key;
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
    public final void onForegroundResumed(Activity activity) {
        stateB = (stateA + 55) % 128;
        // The decoded name is interned before it is combined with the prefix in dispatch.
        short s = (short) View.resolveSizeAndState(0, 0, 0);
        int i = (ViewConfiguration.getJumpTapTimeout() >> 16) + 187770690;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        dispatch(decodeBytes(s, i, -79 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                (ViewConfiguration.getScrollBarSize() >> 8) + 1315880146,
                (byte) (-113 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))).intern(), activity, tracked);
        stateB = (stateA + 31) % 128;
    }

    @Override
    public final void onForegroundDelayed(Activity activity) {
        stateA = (stateB + 111) % 128;
        // Same path as onForegroundResumed, with different decode arguments and so a different
        // event name.
        dispatch(decodeBytes((short) TextUtils.getCapsMode("", 0, 0), 187770690 - (ViewConfiguration.getScrollBarSize() >> 8),
                -84 - TextUtils.indexOf("", "", 0), 1315880135 - MotionEvent.axisFromString(""),
                (byte) (14 - TextUtils.indexOf("", '0'))).intern(), activity, tracked);
        int i = stateA + 79;
        stateB = i % 128;
        if (i % 2 == 0) {
            int trap = 42 / 0;
        }
    }
}
