/*
 * Installed as an uncaught-exception handler. On a crash it reports the throwable through Logger2
 * with three decoded strings, then releases the event manager. Next it passes the crash to the
 * handler the manager kept from before, or ends the process if there is none. decrypt builds each
 * string by adding an offset to each input char and subtracting charBase, then optionally rotating
 * left by a shift and reversing.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static int charBase = 162;
    // Opaque control-flow counters
    private static int flowCounter = 1;
    private static int flowIndex;

    /**
     * Source of both the cleanup call and the earlier default handler.
     */
    private EventManager eventManager;

    public CrashHandler(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        flowIndex = (flowCounter + 63) % 128;
        int tagShift = View.resolveSizeAndState(0, 0, 0) + 4;
        int tagLength = 9 - (ViewConfiguration.getTouchSlop() >> 8);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // The tag, message and detail each get a shift, a length and an offset computed from
        // platform calls. Only the sign of the zoom timeout feeds into the offset, moving it by at
        // most one.
        String tag = decrypt(tagShift, "", false, tagLength,
                267 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern();
        int messageShift = Color.green(0) + 14;
        float minVolume = AudioTrack.getMinVolume();
        String message = decrypt(messageShift, "", true,
                18 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 264).intern();
        int detailShift = 8 - TextUtils.lastIndexOf("", '0');
        int detailLength = -16777207 - Color.rgb(0, 0, 0);
        float detailVolume = AudioTrack.getMinVolume();
        Logger2.report(tag, message,
                decrypt(detailShift, "", true, detailLength,
                (detailVolume > 0.0F ? 1 : detailVolume == 0.0F ? 0 : -1) + 261).intern(), e);

        // Release comes before delegation, so it still runs when the next handler ends the process
        // without returning.
        eventManager.release();

        Thread.UncaughtExceptionHandler exceptionHandlerExists = EventManager.getDefaultHandler(eventManager);
        // When an earlier handler exists, the crash goes on to it with the same thread and
        // throwable, and the process is not killed here.
        if (exceptionHandlerExists != null)
            EventManager.getDefaultHandler(eventManager).uncaughtException(t, e);
        else
            try {
                // With no earlier handler, the process kills itself, and System.exit with status
                // 10 is the next step. A SecurityException from either call is swallowed.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
                flowCounter = (flowIndex + 105) % 128;
            } catch (SecurityException exception) {
            }
    }

    // Decodes an obfuscated string constant
    private static String decrypt(int shift, String encoded, boolean reverse, int length, int offset) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        synchronized (ShiftStringState.lock) {
            // The output length comes from the length argument, not from the input, so the input
            // must hold at least length chars.
            char[] result = new char[length];
            ShiftStringState.index = 0;
            while (true) {
                int pos = ShiftStringState.index;
                if (pos >= length) {
                    break;
                }
                ShiftStringState.current = chars[pos];
                // Each char becomes input + offset - charBase. For example, offset 264 with
                // charBase 162 adds 102.
                result[ShiftStringState.index] = (char) (ShiftStringState.current + offset);
                int written = ShiftStringState.index;
                result[written] -= charBase;
                ShiftStringState.index = written + 1;
            }
            // Rotates left by shift: the first shift chars of copy go to the end and the rest move
            // to the front. For example, length 5 with shift 2 turns abcde into cdeab; this needs
            // shift no larger than length.
            if (shift > 0) {
                ShiftStringState.shift = shift;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int tail = ShiftStringState.shift;
                System.arraycopy(copy, 0, result, length - tail, tail);
                int head = ShiftStringState.shift;
                System.arraycopy(copy, head, result, 0, length - head);
            }
            // Reversal runs after rotation, so the two steps always apply in that order.
            if (reverse) {
                char[] reversed = new char[length];
                ShiftStringState.index = 0;
                while (true) {
                    int pos = ShiftStringState.index;
                    if (pos >= length) {
                        break;
                    }
                    reversed[pos] = result[length - pos - 1];
                    pos++;
                    ShiftStringState.index = pos;
                }
                result = reversed;
            }
            return new String(result);
        }
    }
}
