/*
 * Reads values out of the JSON that JsonSection supplies through getJson. optValue first fetches a
 * nested object with getJsonObject and then returns whatever that object holds under the caller's
 * key. getJsonObject and optStringValue look up keys that decodeString builds at run time. The
 * static counters counterB and counterC are rewritten on every call, and the parity of each new
 * value picks which branch runs, so the branch taken depends on earlier calls across all
 * instances.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import org.json.JSONObject;

public final class JsonValueReader extends JsonSection {
    /**
     * Subtracted from every shifted char in decodeString; nothing here changes it.
     */
    private static int counterA = 154;
    private static int counterB;
    private static int counterC = 1;

    /**
     * Returns json.opt(key) from the nested object, so a missing key gives null, and a null nested
     * object takes the inner else branch. While counterB is still 0, counterC becomes 47, which is
     * odd, so the call goes to the lookup branch.
     */
    public final Object optValue(String key) {
        counterC = (counterB + 47) % 128;
        boolean flag = ((counterC)%2!=0);
        if (flag) {
            JSONObject json = getJsonObject();
            if (json != null) {
                return json.opt(key);
            } else {
                counterB = (counterC + 39) % 128;
                boolean flag3 = ((counterB)%2!=0);
                if (flag3) {
                    throw null;
                }
                return null;
            }
        } else {
            getJsonObject();
            throw null;
        }
    }

    /**
     * Looks up a string in the outer JSON under a computed key; optString yields an empty string
     * when the key is absent. The two branches differ only in how the decodeString arguments are
     * computed.
     */
    public final String optStringValue() {
        counterB = (counterC + 19) % 128;
        boolean flag = ((counterB)%2!=0);
        JSONObject json;
        if (flag) {
            json = getJson();
            int arg1 = 2;
            int arg3 = 8495 % android.view.Gravity.getAbsoluteGravity(1, 0);
            boolean arg4 = true;
            String obfuscatedKey = decodeString(arg1 - android.view.View.getDefaultSize(0, 1), arg4, arg3, "", 16777217 >> android.graphics.Color.rgb(0, 1, 1));
            String key = obfuscatedKey.intern();

            return json.optString(key);
        } else {
            json = getJson();
            int base = android.view.View.getDefaultSize(0, 0);
            int arg1 = base + 3;
            int arg2 = 265 - android.view.Gravity.getAbsoluteGravity(0, 0);
            boolean arg4 = true;
            String obfuscatedKey = decodeString(arg1, arg4, arg2, "", android.graphics.Color.rgb(0, 0, 0) + 16777217);
            String key = obfuscatedKey.intern();
            return json.optString(key);
        }
    }

    /**
     * Returns the object stored under a computed key in the JSON from getJson, or null when that
     * value is missing or not an object, as optJSONObject does; optValue relies on this result.
     */
    public final JSONObject getJsonObject() {
        counterC = (counterB + 75) % 128;
        JSONObject json;
        boolean flag = ((counterC)%2==0);
        if (flag) {
            json = getJson();
            int arg1 = 27 % (android.view.ViewConfiguration.getFadingEdgeLength() >> 21);
            int arg2 = android.view.ViewConfiguration.getDoubleTapTimeout() % 15 * 13622;
            boolean arg3 = false;
            float fraction = android.util.TypedValue.complexToFraction(1, 2.0f, 0.0f);
            int arg4 = 23 >> (fraction > 1.0f ? 1 : (fraction == 1.0f ? 0 : -1));
            String obfuscatedKey = decodeString(arg1, arg3, arg2, "", arg4);
            String key = obfuscatedKey.intern();
            JSONObject nestedJson = json.optJSONObject(key);
            counterC = (counterB + 71) % 128;
            boolean f = ((counterC) % 2 == 0);
            if (f) {
                int unused = 59 / 0;
            }
            return nestedJson;
        } else {
            json = getJson();
            int passArg1 = (android.view.ViewConfiguration.getFadingEdgeLength() >> 16) + 6;
            int passArg2 = (android.view.ViewConfiguration.getDoubleTapTimeout() >> 16) + 264;
            boolean passArg3 = false;
            float complexFloat = android.util.TypedValue.complexToFraction(0, 0, 0);
            int passArg4 = 6 + (complexFloat > 0.0f ? 1 : (complexFloat == 0.0f ? 0 : -1));
            String obfuscatedKey = decodeString(passArg1, passArg3, passArg2, "", passArg4);
            String key = obfuscatedKey.intern();
            JSONObject nestedJson = json.optJSONObject(key);
            counterC = (counterB + 71) % 128;
            boolean f = ((counterC) % 2 == 0);
            if (f) {
                int unused = 59 / 0;
            }
            return nestedJson;
        }
    }

    // Shifts each char, optionally rotates the array left and optionally reverses it
    private static String decodeString(int length, boolean flag, int modulus, String str, int rotateAmount) {
        // CharDecodeState keeps the loop index, current char and rotation in static fields, so the
        // lock stops concurrent calls from overwriting each other's progress.
        char[] arr = (str != null) ? str.toCharArray() : null;
        synchronized (CharDecodeState.lock) {
            char[] result = new char[length];
            CharDecodeState.index = 0;
            // Only the first length chars of str are read, so str must hold at least length chars.
            for (; CharDecodeState.index < length; ++CharDecodeState.index) {
                CharDecodeState.current = arr[CharDecodeState.index];
                result[CharDecodeState.index] = (char) (CharDecodeState.current + modulus);
                result[CharDecodeState.index] -= counterA;
            }

            // Rotates left by rotateAmount, which must not exceed length. For length 4 and
            // rotateAmount 1, [c0,c1,c2,c3] becomes [c1,c2,c3,c0]. The copy in tmp is needed
            // because both arraycopy calls write into result.
            if (rotateAmount > 0) {
                CharDecodeState.rotation = rotateAmount;
                char[] tmp = new char[length];
                System.arraycopy(result, 0, tmp, 0, length);
                System.arraycopy(tmp, 0, result, length - CharDecodeState.rotation, CharDecodeState.rotation);
                System.arraycopy(tmp, CharDecodeState.rotation, result, 0, length - CharDecodeState.rotation);
            }

            // Reversal runs after rotation, so the example above with flag true ends as
            // [c0,c3,c2,c1].
            if (flag) {
                char[] reversed = new char[length];
                for (CharDecodeState.index = 0; CharDecodeState.index < length; ++CharDecodeState.index) {
                    reversed[CharDecodeState.index] = result[length - CharDecodeState.index - 1];
                }
                result = reversed;
            }

            return new String(result);
        }
    }
}
