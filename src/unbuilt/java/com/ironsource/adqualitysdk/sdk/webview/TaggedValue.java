/*
 * Wraps a delegate Node and forces a boolean flag on the delegate's execution result. The flag
 * value depends on the parity of the shared static counters at call time. toString returns a
 * decoded fixed text when there is no delegate, and otherwise a decoded prefix followed by the
 * parent's text. Strings are decoded by the same 16-round, two-char block routine used by the key
 * provider, here keyed by this class's own four chars. tokenIndex and sequenceIndex are rewritten
 * modulo 128 on each call.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

public final class TaggedValue extends DelegatingStep {
    private static int tokenIndex = 1;
    private static int sequenceIndex;
    /**
     * The round keys mix differently from the key provider: keyThree and keyOne go into block[1],
     * and keyTwo and keyFour into block[0].
     */
    private static char keyOne = (char) 15007;
    private static char keyTwo = (char) 55264;
    private static char keyThree = (char) 32091;
    private static char keyFour = (char) 60808;

    public TaggedValue(Node delegate) {
        super(delegate);
    }

    // Decodes pairs of chars with a 16-round block cipher and keeps the first `length` chars.
    private static String decodeText(String encoded, int length) {
        char[] buffer = encoded != null ? encoded.toCharArray() : null;
        synchronized (BlockCipherState.lock) {
            char[] result = new char[buffer.length];
            BlockCipherState.index = 0;
            char[] block = new char[2];
            while (BlockCipherState.index < buffer.length) {
                block[0] = buffer[BlockCipherState.index];
                block[1] = buffer[BlockCipherState.index + 1];
                // The constants match the key provider's, so only the keys make the output differ.
                int sum = 58224;
                int delta = 40503;
                for (int i = 0; i < 16; i++) {
                    block[1] = (char) (block[1] - ((((block[0] << 4) + keyThree) ^ (block[0] + sum)) ^ ((block[0] >>> 5) + keyOne)));
                    block[0] = (char) (block[0] - ((((block[1] << 4) + keyTwo) ^ (block[1] + sum)) ^ ((block[1] >>> 5) + keyFour)));
                    sum = sum - delta;
                }
                result[BlockCipherState.index] = block[0];
                result[BlockCipherState.index + 1] = block[1];
                BlockCipherState.index += 2;
            }
            return new String(result, 0, length);
        }
    }

    @Override
    public final String toString() {
        int counter = sequenceIndex + 87;
        tokenIndex = counter % 128;
        String text;
        if (counter % 2 == 0) {
            Node delegate = getDelegate();
            int trap = 58 / 0;
            if (delegate == null) {
                // resolveOpacity returns its argument when both are equal, so 0 + 7 asks for 7
                // decoded chars.
                text = decodeText("", Drawable.resolveOpacity(0, 0) + 7).intern();
                sequenceIndex = (tokenIndex + 109) % 128;
                return text;
            }
        } else if (getDelegate() == null) {
            text = decodeText("", Drawable.resolveOpacity(0, 0) + 7).intern();
            sequenceIndex = (tokenIndex + 109) % 128;
            return text;
        }

        // Both prefix lengths work out to 7 when the fling velocity is below 65536; the parent's
        // text follows the prefix.
        String replyObject = decodeText("", 7 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern() + super.toString();
        int next = sequenceIndex + 117;
        tokenIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return replyObject;
    }

    @Override
    public final Result execute(Context3 ctx, Context2 root) {
        int counter = tokenIndex + 73;
        sequenceIndex = counter % 128;
        Result visited;
        if (counter % 2 != 0) {
            // The parent's execute runs first, and the flag is set on the result it returns, so
            // that result must be non-null.
            visited = super.execute(ctx, root);
            visited.setFlag(false);
        } else {
            visited = super.execute(ctx, root);
            visited.setFlag(true);
        }
        int next = sequenceIndex + 69;
        tokenIndex = next % 128;
        if (next % 2 == 0) {
            int trap = 43 / 0;
        }
        return visited;
    }
}
