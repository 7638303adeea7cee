/*
 * Pairs a StringLiteral2 key with a value node. Evaluating it runs the value node, stores the
 * resulting value in the Context3 argument under key.getValue(), and returns the same Result, so
 * the pair can also be used as an expression. equals and hashCode combine the key and the value,
 * and either one may be null. getValue returns the key, not the value node.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.text.TextUtils;

/**
 * Node that evaluates its value and stores the result under its key.
 */
public final class KeyValuePair extends Node {
    private static char cipherC = (char)55212;
    private static char cipherB = (char)53261;
    private static char keyMask = (char)36955;
    private static char cipherA = (char)63898;
    private static int _stateAZ = 1;
    private static int _stateBZ;

    /**
     * key supplies the name used in the store, and value is the node whose result is stored.
     */
    private final StringLiteral2 key;
    private final Node value;

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decodeSymbols(final String strVal, final int len) {
        // strVal must be non-null and of even length, because chars are read in pairs and the
        // second read of an odd-length input would fall outside the array.
        final char[] cArray = strVal != null ? strVal.toCharArray() : null;
        // DecodeState3.index is a shared static counter, so the lock keeps concurrent calls from
        // moving each other's position.
        synchronized (DecodeState3.lock) {
            final char[] chars = new char[cArray.length];
            DecodeState3.index = 0;
            final char[] charsB = new char[2];
            while (DecodeState3.index < cArray.length) {
                int index = DecodeState3.index;
                charsB[0] = cArray[index];
                index++;
                charsB[1] = cArray[index];
                int delta = 58224;
                // Each pair goes through 16 rounds. One half is updated from the other using
                // shifts, additions of the four static chars and the running delta, and the delta
                // starts at 58224 and drops by 40503 each round.
                for (int round = 0; round < 16; round++) {
                    final char high = charsB[1];
                    final char low = charsB[0];
                    final char newHigh = (char) (high - (low + delta ^ (low << 4) + cipherA
                            ^ (low >>> 5) + keyMask));
                    charsB[1] = newHigh;
                    final int mixed = newHigh + delta ^ (newHigh << 4) + cipherB;
                    charsB[0] = (char) (low - ((newHigh >>> 5) + cipherC ^ mixed));
                    delta -= 40503;
                }
                final int position = DecodeState3.index;
                chars[position] = charsB[0];
                chars[position + 1] = charsB[1];
                DecodeState3.index = position + 2;
            }
            // len must not exceed the input length, and any chars past len are dropped.
            return new String(chars, 0, len);
        }
    }

    public KeyValuePair(final StringLiteral2 key, final Node value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            final int step = _stateAZ + 103;
            _stateBZ = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return true;
        }
        if (obj != null) {
            if (KeyValuePair.class == obj.getClass()) {
                final KeyValuePair that = (KeyValuePair) obj;
                final StringLiteral2 ownKey = key;
                // Null-safe key comparison: two null keys count as equal, while a null key and a
                // non-null key do not.
                if (ownKey != null ? !ownKey.equals(that.key) : that.key != null) {
                    final int step = _stateAZ + 67;
                    _stateBZ = step % 128;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    return false;
                }
                final Node ownValue = value;
                final Node otherValue = that.value;
                if (ownValue != null) {
                    return ownValue.equals(otherValue);
                }
                if (otherValue == null) {
                    final int step = _stateBZ + 109;
                    _stateAZ = step % 128;
                    return step % 2 != 0;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final StringLiteral2 ownKey = key;
        int valueHash = 0;
        // The key's hash is multiplied by 31 and the value's hash is added, with null counting as
        // 0. For example, a key hash of 2 and a value hash of 5 give 62 + 5 = 67.
        final int result = (ownKey != null ? ownKey.hashCode() : 0) * 31;
        final Node ownValue = value;
        if (ownValue != null) {
            final int step = _stateBZ + 59;
            _stateAZ = step % 128;
            if (step % 2 == 0) {
                ownValue.hashCode();
                throw null;
            }
            valueHash = ownValue.hashCode();
            _stateAZ = (_stateBZ + 77) % 128;
        }
        return result + valueHash;
    }

    @Override
    public final String toString() {
        // Writes the key, a decoded separator, then the value, each through its own toString.
        final String text = new StringBuilder().append(key)
                .append(decodeSymbols("", TextUtils.indexOf("", '0', 0, 0) + 4).intern()).append(value)
                .toString();
        _stateAZ = (_stateBZ + 121) % 128;
        return text;
    }

    public final StringLiteral2 getValue() {
        final int state = _stateAZ = (_stateBZ + 83) % 128;
        final StringLiteral2 result = key;
        final int step = state + 1;
        _stateBZ = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public final Result evaluate(final Context3 data, final Context2 context) {
        _stateAZ = (_stateBZ + 7) % 128;
        // The value runs before anything is stored, so if running it throws, the Context3 is left
        // unchanged.
        final Result result = value.run(data, context);
        // The stored object is result.getValue(), and the Result itself is returned to the caller.
        data.put(key.getValue(), result.getValue());
        _stateBZ = (_stateAZ + 41) % 128;
        return result;
    }
}
