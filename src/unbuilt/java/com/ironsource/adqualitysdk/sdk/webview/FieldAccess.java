/*
 * Expression node that reads a named member from the value of a target expression. A Context2
 * value is looked up by name through find, and any other object is read through reflection on its
 * runtime class. toString rebuilds source text as the target, a decoded separator, then the field
 * name.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.ViewConfiguration;

import java.lang.reflect.Field;

public final class FieldAccess extends Node {
    private final Node target;
    private final String fieldName;

    public FieldAccess(Node target, String fieldName) {
        this.target = target;
        this.fieldName = fieldName;
    }

    @Override
    public Result evaluate(Context3 lang, Context2 ctx) {
        Object obj = target.execute(lang, ctx).value();
        if (obj instanceof Context2) {
            return new Result(((Context2)obj).find(fieldName));
        }
        // Plain objects are read reflectively; any failure yields an empty result
        try {
            // A null target value makes getClass throw. getDeclaredField only sees fields declared
            // on that exact class. So null targets and inherited, missing or inaccessible fields
            // all end in the catch as a null result.
            Class cls = obj.getClass();
            Field field = cls.getDeclaredField(fieldName);
            return new Result(field.get(obj));
        } catch (Exception exc) {
            return new Result(null);
        }
    }

    @Override
    public String toString() {
        return target.toString()  + decodeString("\u8baa\ue6ee", 1 - (ViewConfiguration.getTouchSlop() >> 8)).intern() +  fieldName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || FieldAccess.class != o.getClass()) return false;

        FieldAccess that = (FieldAccess) o;

        if (null != target ? !target.equals(that.target) : null != that.target) return false;
        return null != fieldName ? fieldName.equals(that.fieldName) : null == that.fieldName;
    }

    @Override
    public int hashCode() {
        int result = null != target ? target.hashCode() : 0;
        result = 31 * result + (fieldName != null ? fieldName.hashCode() : 0);
        return result;
    }

    private static char keyA = '\ud714';
    private static char keyB = '\ue224';
    private static char keyC = '\u0215';
    private static char keyD = '\ue4fc';

    // Decodes an obfuscated string literal, two chars per block over 16 rounds
    private static String decodeString(String inputText, int textLength) {
        char[] dataChars = null == inputText ? null : inputText.toCharArray();
        synchronized (DecodeState3.lock) {
            char[] output = new char[dataChars.length];
            DecodeState3.index = 0;
            char[] block = new char[2];
            // Input is consumed two chars at a time, so it needs an even length. Each pair runs 16
            // rounds, with n starting at 58224 and dropping by 40503 per round, and mixes each
            // half into the other using keyA to keyD.
            while (DecodeState3.index < dataChars.length) {
                block[0] = dataChars[DecodeState3.index];
                block[1] = dataChars[DecodeState3.index + 1];
                int n = 58224;
                for (int round = 0; round < 16; round++) {
                    char c = block[0];
                    block[1] = (char) (block[1] - (c + n ^ (c << 4) + keyB ^ (c >>> 5) + keyA));
                    char c2 = block[1];
                    block[0] = (char) (c - ((c2 >>> 5) + keyD ^ (c2 + n ^ (c2 << 4) + keyC)));
                    n -= 40503;
                }
                output[DecodeState3.index] = block[0];
                output[DecodeState3.index + 1] = block[1];
                DecodeState3.index += 2;
            }
            // textLength trims the decoded buffer, so it can drop trailing chars of the last pair
            // but must not exceed the input length.
            return new String(output, 0, textLength);
        }
    }
}
