/*
 * Static bridge functions that read typed arguments from a list by position. They forward them to
 * PathBuilder or to the callback registry of the SdkController instance. Several accept either a
 * String or a List at index 1 and choose the PathBuilder variant by runtime type, wrapping a List
 * in a JSONArray first.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

import org.json.JSONArray;

public final class StringFunctions extends JsBridgeBase {

    public static String trimString(List<Object> args) {
        return PathBuilder.trim(JsBridgeBase.getArgumentOf(args, 0, String.class));
    }

    /**
     * Arguments are [source, values, count], and the count at index 2 is read as an Integer and
     * unboxed.
     */
    public static List<String> splitValues(List<Object> args) {
        Object source = JsBridgeBase.getArgumentOf(args, 0, Object.class);
        List values = JsBridgeBase.getArgumentOf(args, 1, List.class);
        int count = JsBridgeBase.getArgumentOf(args, 2, Integer.class).intValue();
        return SdkController.getInstance().getCallbackRegistry()
                .resolveValues(source, values, count);
    }

    public static int compareStrings(List<Object> args) {
        return PathBuilder.compare(JsBridgeBase.getArgumentOf(args, 0, String.class),
                JsBridgeBase.getArgumentOf(args, 1, String.class));
    }

    public static List<String> toStringList(List<Object> args) {
        String arg = JsBridgeBase.getArgumentOf(args, 0, String.class);
        // args.get(1) is read directly, so the list needs at least two elements. Anything at index
        // 1 that is not a String is read as a List.
        if (args.get(1) instanceof String) {
            return PathBuilder.toList(arg, JsBridgeBase.getArgumentOf(args, 1, String.class));
        } else {
            return PathBuilder.toListFromArray(arg,
                    new JSONArray(JsBridgeBase.getArgumentOf(args, 1, List.class)));
        }
    }

    public static String joinStrings(List<Object> args) {
        String arg = JsBridgeBase.getArgumentOf(args, 0, String.class);
        // The flag defaults to true when no third argument is given. Example: [s, "x"] joins with
        // true, while [s, list, false] joins with false.
        boolean skipLastSeparator = true;
        if (args.size() > 2) {
            skipLastSeparator = JsBridgeBase.getArgumentOf(args, 2, Boolean.class);
        }
        if (args.get(1) instanceof String) {
            return PathBuilder.join(arg, JsBridgeBase.getArgumentOf(args, 1, String.class),
                    skipLastSeparator);
        } else {
            return PathBuilder.joinArray(arg,
                    new JSONArray(JsBridgeBase.getArgumentOf(args, 1, List.class)),
                    skipLastSeparator);
        }
    }

    public static boolean isValid(List<Object> args) {
        return PathBuilder.isValid(JsBridgeBase.getArgumentOf(args, 0, String.class));
    }
}
