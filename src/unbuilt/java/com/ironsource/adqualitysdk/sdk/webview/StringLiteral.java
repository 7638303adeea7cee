/*
 * Holds a string literal that is decoded by StringCodec at construction. Evaluating it does not
 * return the string itself: it passes the string and a decoded suffix to PathBuilder.build,
 * resolves the path through the Context2 resolver, and wraps the outcome in a Result. equals,
 * hashCode and toString all use the decoded string, and toString returns it unchanged.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.view.ViewConfiguration;

public final class StringLiteral extends Node {
    private static int stateC = 56;
    private static int _stateAF;
    private static int _stateBF = 1;

    /**
     * Holds the already decoded form, and equals and hashCode treat null safely.
     */
    private final String value;

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decodeChars(final int length, final boolean state, final
    int offset, final String target, final int shift) {
        // target must be non-null and hold at least length chars, since the first loop reads that
        // many.
        final char[] cArray = target != null ? target.toCharArray() : null;
        synchronized (RemoteRepositoryImpl.lock) {
            char[] characters = new char[length];
            RemoteRepositoryImpl.index = 0;
            while (RemoteRepositoryImpl.index < length) {
                RemoteRepositoryImpl.last = cArray[RemoteRepositoryImpl.index];
                // Each char is shifted up by offset and then down by stateC, which starts at 56.
                characters[RemoteRepositoryImpl.index] = (char) (RemoteRepositoryImpl.last + offset);
                final int index = RemoteRepositoryImpl.index;
                characters[index] -= stateC;
                RemoteRepositoryImpl.index = index + 1;
            }
            // Rotates left by shift places. For example, with length 4 and shift 1, [a, b, c, d]
            // becomes [b, c, d, a]. shift must not exceed length.
            if (shift > 0) {
                RemoteRepositoryImpl.shift = shift;
                final char[] arrayCopy = new char[length];
                System.arraycopy(characters, 0, arrayCopy, 0, length);
                final int tail = RemoteRepositoryImpl.shift;
                System.arraycopy(arrayCopy, 0, characters, length - tail, tail);
                final int head = RemoteRepositoryImpl.shift;
                System.arraycopy(arrayCopy, head, characters, 0, length - head);
            }
            // When state is true, the rotated array is then reversed, so [b, c, d, a] becomes [a,
            // d, c, b].
            if (state) {
                final char[] reversedCharacters = new char[length];
                RemoteRepositoryImpl.index = 0;
                while (RemoteRepositoryImpl.index < length) {
                    final int index = RemoteRepositoryImpl.index;
                    reversedCharacters[index] = characters[length - index - 1];
                    RemoteRepositoryImpl.index = index + 1;
                }
                characters = reversedCharacters;
            }
            return new String(characters);
        }
    }

    /**
     * The decoding happens once, here, and every later method sees only the decoded text.
     */
    public StringLiteral(final String value) {
        this.value = StringCodec.decode(value);
    }

    @Override
    public final boolean equals(final Object obj) {
        final int state = _stateAF;
        final int step = state + 79;
        _stateBF = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        if (this == obj) {
            final int next = state + 5;
            _stateBF = next % 128;
            return true;
        }
        if (obj != null) {
            if (StringLiteral.class == obj.getClass()) {
                final StringLiteral other = (StringLiteral) obj;
                final String own = value;
                final String otherValue = other.value;
                // Null-safe comparison: two null values are equal, while null and non-null are
                // not.
                if (own != null) {
                    return own.equals(otherValue);
                }
                if (otherValue == null) {
                    final int next = (_stateBF = (_stateAF + 7) % 128) + 31;
                    _stateAF = next % 128;
                    if (next % 2 != 0) {
                        final int unused = 40 / 0;
                    }
                    return true;
                }
                return false;
            }
        }
        final int next = _stateAF + 121;
        _stateBF = next % 128;
        if (next % 2 == 0) {
            final int unused = 32 / 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        _stateAF = (_stateBF + 97) % 128;
        final String own = value;
        if (own != null) {
            final int hashCode = own.hashCode();
            final int step = _stateAF + 109;
            _stateBF = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return hashCode;
        }
        // A null value hashes to 0, which matches equals treating two nulls as equal.
        return 0;
    }

    @Override
    public final String toString() {
        final int state = _stateAF;
        final int step = state + 33;
        _stateBF = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        final String result = value;
        final int next = state + 87;
        _stateBF = next % 128;
        if (next % 2 == 0) {
            final int unused = 94 / 0;
        }
        return result;
    }

    @Override
    public final Result evaluate(final Context3 data, final Context2 context) {
        // Only the Context2 argument is read, and the Context3 argument is not touched.
        final Result result = new Result(context.getResolver()
                .resolve(PathBuilder.build(value,
                        decodeChars((ViewConfiguration.getLongPressTimeout() >> 16) + 6, true,
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 152, "",
                                Color.red(0) + 5).intern())));
        _stateAF = (_stateBF + 3) % 128;
        return result;
    }
}
