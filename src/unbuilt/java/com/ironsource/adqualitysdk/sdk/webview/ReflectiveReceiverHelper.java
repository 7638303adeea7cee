/*
 * Registers and unregisters BroadcastReceivers on an arbitrary object, and calls a static method,
 * all through reflection. Each method name comes from decodeString, is interned, is looked up with
 * ReflectUtils.findMethod together with the argument list, and is then invoked. getTargetClass
 * resolves a class by a decoded name, and invokeWithContext calls a static method of that class
 * with a Context. IllegalAccessException and InvocationTargetException are caught in each invoking
 * method. The static counters stateA and stateB are recomputed on each call, and their parity
 * selects branches.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveReceiverHelper {
    /**
     * XORed into every char by decodeString; only its low 16 bits survive the char cast.
     */
    private static long kKey = -3927734697160398019L;
    private static int stateA;
    private static int stateB = 1;

    /**
     * Invokes the method on receiver whose name decodeString yields, passing the broadcast
     * receiver and the filter. Both caught exceptions are ignored, so a failed call returns
     * normally with no sign of failure.
     */
    public static void registerReceiver(Object receiver, BroadcastReceiver broadcastReceiver, IntentFilter filter) {
        stateB = (stateA + 69) % 128;
        try {
            String decodedRegisterName = decodeString(
                    "",
                    22229 - (android.view.ViewConfiguration.getLongPressTimeout() >> 16)
            ).intern();
            com.ironsource.adqualitysdk.sdk.webview.ReflectUtils.findMethod(receiver, decodedRegisterName, java.util.Arrays.asList(broadcastReceiver, filter)).invoke(receiver, broadcastReceiver, filter);
            stateA = (stateB + 51) % 128;
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {}
    }

    /**
     * Counterpart of registerReceiver that takes only the broadcast receiver. The parity of the
     * freshly updated stateB picks between two ways of computing the name offset, and the same two
     * exceptions are swallowed.
     */
    public static void unregisterReceiver(Object receiver, BroadcastReceiver broadcastReceiver) {
        stateB = (stateA + 115) % 128;
        boolean flag = ((stateB)%2==0);
        try {
            if (flag) {
                long globalKeyTimeout = android.view.ViewConfiguration.getGlobalActionKeyTimeout();
                String decodedUnregister = decodeString(
                        "",
                        32868 % (globalKeyTimeout<1L?-1:(globalKeyTimeout==1L?0:1))
                ).intern();
                Object[] args = new Object[0];
                args[1] = broadcastReceiver;
               com.ironsource.adqualitysdk.sdk.webview.ReflectUtils.findMethod(receiver, decodedUnregister, java.util.Arrays.asList(args))
                       .invoke(receiver, broadcastReceiver);
            } else {
                long globalKeyTimeout2 = android.view.ViewConfiguration.getGlobalActionKeyTimeout();
                // The sign of the timeout (-1, 0 or 1) is added to 32868 to form the decodeString
                // offset.
                long offsetValue = (globalKeyTimeout2 < 0 ? -1 : (globalKeyTimeout2 == 0 ? 0 : 1)) + 32868;
                String decodedUnregister2 = decodeString(
                        "",
                        (int) offsetValue
                ).intern();

                com.ironsource.adqualitysdk.sdk.webview.ReflectUtils.findMethod(receiver, decodedUnregister2, java.util.Arrays.asList(broadcastReceiver))
                        .invoke(receiver, broadcastReceiver);
            }
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored){}
    }

    /**
     * Calls a static method, since invoke gets a null target, on the class from getTargetClass,
     * passing ctx, and returns its result. instance stays null when either caught exception
     * occurs.
     */
    public static Object invokeWithContext(Context ctx) {
        stateB = (stateA + 49) % 128;
        int mod = (stateB) % 2;
        Object instance = null;
        try {
            if (mod != 0) {
                String valName = decodeString(
                        "",
                        android.text.TextUtils.getOffsetBefore("", 0) + 5701
                ).intern();
                instance = com.ironsource.adqualitysdk.sdk.webview.ReflectUtils.findMethod(getTargetClass(), valName, java.util.Arrays.asList(ctx)).invoke(null, ctx);
            } else {
                java.lang.reflect.Method receiverMethod = com.ironsource.adqualitysdk.sdk.webview.ReflectUtils.findMethod(getTargetClass(),
                        decodeString("", 25488 / android.text.TextUtils.getOffsetBefore("", 1)).intern(),
                        java.util.Arrays.asList(ctx));
                Object[] args = new Object[1];
                args[1] = ctx;
                Object fallbackInstance = receiverMethod.invoke(null, args);
                instance = fallbackInstance;
            }
        } catch (IllegalAccessException ignored) {
            stateA = (stateB + 55) % 128;
            if ((stateA) % 2 != 0) {
                throw null;
            }
        } catch (InvocationTargetException ignored) {
            stateA = (stateB + 55) % 128;
            if ((stateA) % 2 != 0) {
                throw null;
            }
        }
        return instance;
    }

    /**
     * Resolves a class by its decoded name through ReflectUtils.findClass, passing false as the
     * second argument; handling of a missing class is left to findClass.
     */
    public static Class getTargetClass() {
        stateA = (stateB + 27) % 128;
        int maxKeyCode = android.view.KeyEvent.getMaxKeyCode();
        String className = decodeString(
                "",
                24113 - (maxKeyCode >> 16)
        ).intern();
        Class targetClass = com.ironsource.adqualitysdk.sdk.webview.ReflectUtils.findClass(className, false);
        stateA = (stateB + 53) % 128;
        return targetClass;
    }

    // XOR-decodes each char with its position times the offset and the fixed key
    private static String decodeString(String str, int offset) {
        // A null str leaves arr null, and arr.length then throws NullPointerException. Each output
        // char is arr[i] ^ (offset * i) ^ kKey, computed in long and cut to 16 bits. At index 0
        // only kKey changes the char; at index 2 with offset 3 the char is also XORed with 6.
        char[] arr = (str != null) ? str.toCharArray() : null;

        // XorState.step and XorState.index are shared static fields, so the lock keeps concurrent
        // decodes apart.
        synchronized (com.ironsource.adqualitysdk.sdk.webview.XorState.lock) {
            com.ironsource.adqualitysdk.sdk.webview.XorState.step = offset;
            char[] resultArr = new char[arr.length];

            for (com.ironsource.adqualitysdk.sdk.webview.XorState.index = 0; com.ironsource.adqualitysdk.sdk.webview.XorState.index < arr.length; ++com.ironsource.adqualitysdk.sdk.webview.XorState.index) {
                resultArr[com.ironsource.adqualitysdk.sdk.webview.XorState.index] = (char) (arr[com.ironsource.adqualitysdk.sdk.webview.XorState.index] ^ ((long)com.ironsource.adqualitysdk.sdk.webview.XorState.step * (long)com.ironsource.adqualitysdk.sdk.webview.XorState.index) ^ kKey);
            }

            return new String(resultArr);
        }
    }
}
