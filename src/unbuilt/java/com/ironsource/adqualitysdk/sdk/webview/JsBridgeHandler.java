/*
 * Exposes scheduling calls to the bridge. Each public method turns its argument list into a Task3
 * through toTask and passes it to PendingCbRegistryInitializer, which runs it at once, after a
 * delay, in the background or on the UI thread, or cancels it. toTask either reuses a Task3 given
 * at index 0 or wraps a Dispatcher and its argument list in a PendingCall bound to both contexts.
 * getDelay reads the same list as toTask, so the argument layout must suit both. Each public
 * method also updates the static branchState and branchCounter values modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

public final class JsBridgeHandler extends JsBridgeBase {

    // Key material for the string decoder below.
    private static int keyInt = -727503175;
    // Counters driven by the obfuscated control flow.
    private static int branchState = 1;
    /**
     * XORed into every character formatText produces, together with keyInt and keyChar.
     */
    private static long keyLong;
    private static char keyChar;
    private static int branchCounter;

    /**
     * Builds the task with toTask and schedules it through runDelayed, using the delay that
     * getDelay reads from the same argument list.
     */
    public final Object postDelayed(Context2 context, List<Object> list, Context3 context3) {
        int i = branchCounter + 111;
        branchState = i % 128;
        if (i % 2 == 0) {
            PendingCbRegistryInitializer.runDelayed(toTask(context, list, context3), getDelay(list));
            throw null;
        }
        PendingCbRegistryInitializer.runDelayed(toTask(context, list, context3), getDelay(list));
        return null;
    }

    /**
     * Hands the task to runTask with no delay argument.
     */
    public final Object post(Context2 context, List<Object> list, Context3 context3) {
        branchCounter = (branchState + 13) % 128;
        PendingCbRegistryInitializer.runTask(toTask(context, list, context3));
        int i = branchCounter + 29;
        branchState = i % 128;
        if (i % 2 == 0) {
            int unused = 41 / 0;
        }
        return null;
    }

    /**
     * Hands the task to runInBackground, without a delay.
     */
    public final Object postInBackground(Context2 context, List<Object> list, Context3 context3) {
        branchState = (branchCounter + 25) % 128;
        PendingCbRegistryInitializer.runInBackground(toTask(context, list, context3));
        int i = branchState + 39;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Returns the task passed as the first argument, or wraps a dispatcher and its
     * argument list into a task.
     */
    public final Task3 toTask(Context2 context, List<Object> list, Context3 context3) {
        branchState = (branchCounter + 39) % 128;
        try {
            // A Task3 at index 0 is returned as is, so a task made earlier can be posted again or
            // removed by reference. A Dispatcher there instead yields a new PendingCall on every
            // call.
            if (JsBridgeBase.isArgumentOfType(list, 0, Task3.class)) {
                branchCounter = (branchState + 105) % 128;
                return JsBridgeBase.getArgumentOf(list, 0, Task3.class);
            }
            Dispatcher dispatcher = JsBridgeBase.getArgumentOf(list, 0, Dispatcher.class);
            List<Object> args;
            // With two or fewer arguments the call arguments sit at index 1. With three or more,
            // index 1 is left for the delay (see getDelay) and the arguments move to index 2.
            // Example: [dispatcher, 500, args] reads args from index 2.
            if (list.size() <= 2) {
                args = JsBridgeBase.getListArgument(list, 1);
            } else {
                branchState = (branchCounter + 49) % 128;
                args = JsBridgeBase.getListArgument(list, 2);
            }
            // The new task captures both contexts, so the dispatcher later runs with the same ones
            // seen here.
            return new PendingCall(args, dispatcher, context3, context);
        } catch (Exception e) {
            Logger2.logError(context.getTag(),
                    formatText((char) (TextUtils.indexOf("", "", 0) + 30232), "\0\0\0\0", "",
                    "",
                    View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), e);
            return null;
        }
    }

    /**
     * Combines background execution with the delay that getDelay reads from the same list.
     */
    public final Object postInBackgroundDelayed(Context2 context, List<Object> list, Context3 context3) {
        branchCounter = (branchState + 23) % 128;
        PendingCbRegistryInitializer.runInBackgroundDelayed(toTask(context, list, context3), getDelay(list));
        int i = branchCounter + 77;
        branchState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Hands the task to runOnUiThread.
     */
    public final Object postOnUiThread(Context2 context, List<Object> list, Context3 context3) {
        int i = branchState + 125;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            PendingCbRegistryInitializer.runOnUiThread(toTask(context, list, context3));
            int unused = 13 / 0;
            return null;
        }
        PendingCbRegistryInitializer.runOnUiThread(toTask(context, list, context3));
        return null;
    }

    /**
     * cancelTask receives a previously scheduled object only when a Task3 is passed at index 0. A
     * Dispatcher there builds a fresh PendingCall instead.
     */
    public final Object removeTask(Context2 context, List<Object> list, Context3 context3) {
        branchCounter = (branchState + 1) % 128;
        PendingCbRegistryInitializer.cancelTask(toTask(context, list, context3));
        branchCounter = (branchState + 27) % 128;
        return null;
    }

    // The delay is read from index 1 when it is an Integer there, else from index 2.
    private static long getDelay(List<Object> list) {
        int i = branchState + 99;
        branchCounter = i % 128;
        long delay;
        // Both arms of the conditional test the same size, so the Integer check at index 1
        // decides. Examples: [task, 250] gives 250, [dispatcher, args, 250] falls through to index
        // 2 and gives 250, and [task] gives 0. The int is widened to long.
        if ((i % 2 != 0 ? list.size() > 1 : list.size() > 1) && JsBridgeBase.isArgumentOfType(list, 1, Integer.class)) {
            delay = JsBridgeBase.getArgumentOf(list, 1, Integer.class).intValue();
            branchCounter = (branchState + 71) % 128;
        } else if (list.size() > 2) {
            branchState = (branchCounter + 75) % 128;
            delay = JsBridgeBase.getArgumentOf(list, 2, Integer.class).intValue();
        } else {
            delay = 0L;
        }
        branchState = (branchCounter + 107) % 128;
        return delay;
    }

    // Decodes an obfuscated string constant.
    private static String formatText(char seed, String keyText, String stateText, String input, int adjust) {
        char[] inputChars = (char[]) (input != null ? input.toCharArray() : input);
        char[] stateChars = (char[]) (stateText != null ? stateText.toCharArray() : stateText);
        char[] keyChars = (char[]) (keyText != null ? keyText.toCharArray() : keyText);
        // The loop writes the shared StreamDecodeState index and current value, so the lock keeps
        // concurrent calls from interleaving.
        synchronized (StreamDecodeState.lock) {
            char[] state = stateChars.clone();
            char[] key = keyChars.clone();
            // The seed is mixed into the first state slot and adjust into the third key slot
            // before any character is produced.
            state[0] = (char) (seed ^ state[0]);
            key[2] += (char) adjust;
            int length = inputChars.length;
            char[] result = new char[length];
            StreamDecodeState.index = 0;
            // Each step takes a state slot times 32718 plus a key slot, modulo 65535. It writes
            // the result into slot (idx+3)%4 of both arrays and XORs it with the input character
            // and the static key fields.
            while (true) {
                int idx = StreamDecodeState.index;
                if (idx >= length) {
                    return new String(result);
                }
                // Example: for idx 5 the key position is (5+2)%4 = 3, the updated position is
                // (5+3)%4 = 0, and state[1] feeds the product.
                int keyPos = (idx + 2) % 4;
                int statePos = (idx + 3) % 4;
                int product = state[idx % 4] * 32718;
                char mix = key[keyPos];
                char next = (char) ((product + mix) % 65535);
                StreamDecodeState.current = next;
                key[statePos] = (char) androidx.compose.foundation.lazy.layout.b_2.a(state[statePos], 32718, mix, 65535);
                state[statePos] = next;
                int pos = StreamDecodeState.index;
                result[pos] = (char) (int) (next ^ inputChars[pos] ^ keyLong ^ keyInt ^ keyChar);
                StreamDecodeState.index = pos + 1;
            }
        }
    }
}
