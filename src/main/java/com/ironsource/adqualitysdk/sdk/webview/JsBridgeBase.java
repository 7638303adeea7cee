/*
 * Positional-argument helpers shared by the bridge function classes, which read script call
 * arguments from a List<Object> and check their runtime types. isArgumentOfType and getArgumentOf
 * both treat null as matching any type, and getListArgument combines them to fall back to an empty
 * list.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class JsBridgeBase {
    private static long baseKey = 3161781294382484749L;

    /**
     * Runs the input through BitPermuter with baseKey and salt, then XORs each later character
     * with one of the first four, cycling by position, and with its offset times baseKey. The lock
     * is held throughout because the loop counters are static fields of BitPermuter.
     */
    private static String decryptText(String text, int salt) {
        char[] charArray = text != null ? text.toCharArray() : null;
        synchronized (BitPermuter.lock) {
            char[] permuted = BitPermuter.permute(baseKey, charArray, salt);
            // The first four characters hold the key and are not decoded.
            BitPermuter.counterB = 4; 
            while (BitPermuter.counterB < permuted.length) {
                BitPermuter.counterA = BitPermuter.counterB - 4; 
                permuted[BitPermuter.counterB] = (char) (permuted[BitPermuter.counterB] ^ permuted[BitPermuter.counterB % 4] ^ (BitPermuter.counterA * baseKey));
                BitPermuter.counterB++;
            }
            return new String(permuted, 4, permuted.length - 4);
        }
    }

    /**
     * Null counts as a match for any type, and an index past the end throws from List.get.
     */
    public static <T> boolean isArgumentOfType(List<Object> args, int index, Class<T> type) {
        Object value = args.get(index);
        if (value == null) return true;
        return type.isAssignableFrom(value.getClass());
    }

    /**
     * The unchecked cast is guarded by isAssignableFrom, so the result is null or an instance of
     * cls. Otherwise the exception message includes the actual and expected class names.
     */
    public static <T> T getArgumentOf(List<Object> args, int i, Class<T> cls) {
        Object v = args.get(i);
        if (v == null || cls.isAssignableFrom(v.getClass())) {
            return (T) v;
        } else {
            throw new ClassCastException(decryptText("", (android.os.Process.myTid() >> 22) + 1).intern() + v.getClass().getName() + decryptText("", 1 - Color.blue(0)).intern() + cls.getName());
        }
    }

    /**
     * Returns a new empty list when index is out of range or the value is not a List. A null value
     * passes the type check and comes back as null.
     */
    public static List<Object> getListArgument(List<Object> args, int index) {
        List<Object> list = new ArrayList<>();
        int size = args.size();
        if (size > index) {
            if (isArgumentOfType(args, index, List.class)) {
                return getArgumentOf(args, index, List.class);
            }
        }
        return list;
    }
}
