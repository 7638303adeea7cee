/*
 * Reflection helpers for JavaScript-facing calls: method lookup, number-to-char narrowing, the
 * array class for a component type, and construction through ReflectUtils with optional arguments
 * and parameter types. A failure in newInstance is logged with the class name, the arguments and
 * any parameter types, and null is returned. decode builds the fixed parts of that message from
 * shared static tables under RollingCipherState.lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class ReflectFunctions extends JsBridgeBase {
    // Flow counters: flowCounterA always stays odd and flowCounterB even, so the trapping branches are never taken.
    private static int flowCounterA = 1;
    private static int flowCounterB;
    // Tables and offsets of the string decoder below.
    private static int decodeOffset = 83;
    private static short[] shortTable;
    private static int charBase = 1455264499;
    private static int indexBase = -2015728714;
    private static byte[] byteTable = {};

    /**
     * Asks ReflectUtils.findMethod with the target object, method name and argument list. Because
     * flowCounterB is set even, i is odd and a found method yields true.
     */
    public static boolean hasMethod(List<Object> list) {
        flowCounterB = (flowCounterA + 99) % 128;
        if (ReflectUtils.findMethod(getArgumentOf(list, 0, Object.class), getArgumentOf(list, 1, String.class), getArgumentOf(list, 2, List.class)) != null) {
            int i = flowCounterB + 23;
            flowCounterA = i % 128;
            return i % 2 != 0;
        }
        return false;
    }

    public static char toChar(List<Object> list) {
        flowCounterA = (flowCounterB + 59) % 128;
        // Narrows intValue to 16 bits, so 65601 becomes char 65.
        char c = (char) getArgumentOf(list, 0, Number.class).intValue();
        int i = flowCounterA + 51;
        flowCounterB = i % 128;
        if (i % 2 != 0) {
            int trap = 16 / 0;
        }
        return c;
    }

    public static Class getArrayClass(List<Object> list) {
        int i = flowCounterB + 11;
        flowCounterA = i % 128;
        // flowCounterB is even, so i is odd and the component class is read from index 0.
        Class classArgument = i % 2 == 0 ? getArgumentOf(list, 1, Class.class) : getArgumentOf(list, 0, Class.class);
        // A zero-length array is created only to get its class; for example, String.class gives
        // String[].class.
        return Array.newInstance((Class<?>) classArgument, 0).getClass();
    }

    /**
     * Index 1 holds the constructor arguments and defaults to an empty list. Index 2 holds
     * parameter types; when they are present, the overload of construct that takes an explicit
     * signature is used.
     */
    public static Object newInstance(Context2 context2, List<Object> list) {
        Class classArgument = getArgumentOf(list, 0, Class.class);
        List<Object> list2 = new ArrayList<>();
        if (list.size() > 1) {
            list2 = getArgumentOf(list, 1, List.class);
            flowCounterB = (flowCounterA + 125) % 128;
        }
        List<Class<?>> listArgument = null;
        if (list.size() > 2) {
            listArgument = getArgumentOf(list, 2, List.class);
        }
        try {
            if (listArgument == null) {
                Object instance = ReflectUtils.construct(classArgument, list2);
                flowCounterB = (flowCounterA + 117) % 128;
                return instance;
            }
            flowCounterB = (flowCounterA + 49) % 128;
            Class<?>[] clsArr = new Class[listArgument.size()];
            // construct takes the parameter types as an array, so the list is copied into one of
            // its exact size.
            listArgument.toArray(clsArr);
            return ReflectUtils.construct(classArgument, list2, clsArr);
        } catch (Exception e) {
            // The message is the class name, the argument list and, only when parameter types were
            // given, that list too, each after a decoded text piece.
            Logger2.logErrorWithThrowable(context2.getConfig().getTag(), decode((short) (ViewConfiguration.getTouchSlop() >> 8), TextUtils.indexOf("", "") - 1455264430,
                    TextUtils.indexOf("", "", 0) - 64, ImageFormat.getBitsPerPixel(0) + 2015728715,
                    (byte) (android.os.Process.myTid() >> 22)).intern() + classArgument.getName()
                    + decode((short) (ViewConfiguration.getPressedStateDuration() >> 16),
                    TextUtils.lastIndexOf("", '0') - 1455264466, (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 72,
                    TextUtils.lastIndexOf("", '0') + 2015728733, (byte) KeyEvent.keyCodeFromString("")).intern()
                    + list2 + (listArgument != null
                    ? decode((short) TextUtils.getTrimmedLength(""), TextUtils.indexOf("", '0') - 1455264466,
                    -70 - KeyEvent.keyCodeFromString(""), 2015728742 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    (byte) (AndroidCharacter.getMirror('0') - 48)).intern() + listArgument : ""), e);
            // Callers cannot tell a failed construction from a constructor result that is null.
            return null;
        }
    }

    // Decodes an obfuscated string where each char is derived from the previous one and a table entry.
    private static String decode(short shift, int firstChar, int lengthOffset, int start, byte xorKey) {
        String result;
        synchronized (RollingCipherState.lock) {
            StringBuilder builder = new StringBuilder();
            // A length of -1, that is lengthOffset + decodeOffset == -1, means the real length is
            // read from the table at indexBase + start.
            int offset = decodeOffset;
            int length = lengthOffset + offset;
            int lengthFromTable;
            if (length == -1) {
                lengthFromTable = 1;
            } else {
                lengthFromTable = 0;
            }
            if (lengthFromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    length = (byte) (bytes[indexBase + start] + offset);
                } else {
                    length = (short) (shortTable[indexBase + start] + offset);
                }
            }
            if (length > 0) {
                // The table is read backward from the end of the slice, and the index goes down
                // after each entry.
                RollingCipherState.index = start + length - 2 + indexBase + lengthFromTable;
                RollingCipherState.key = xorKey;
                // The first char comes straight from firstChar + charBase. Each later char is the
                // previous char plus ((entry + shift) ^ key); for example, previous 97, entry 3,
                // shift 0, key 1 gives 99.
                builder.append(RollingCipherState.current = (char) (firstChar + charBase));
                RollingCipherState.previous = RollingCipherState.current;
                RollingCipherState.count = 1;
                while (RollingCipherState.count < length) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte b = bytes[RollingCipherState.index--];
                        RollingCipherState.current = (char) (RollingCipherState.previous + ((byte) (b + shift) ^ RollingCipherState.key));
                    } else {
                        short entry = shortTable[RollingCipherState.index--];
                        RollingCipherState.current = (char) (RollingCipherState.previous + ((short) (entry + shift) ^ RollingCipherState.key));
                    }
                    builder.append(RollingCipherState.current);
                    RollingCipherState.previous = RollingCipherState.current;
                    RollingCipherState.count++;
                }
            }
            // When the computed length is 0 or less, the result is the empty string.
            result = builder.toString();
        }
        return result;
    }
}
