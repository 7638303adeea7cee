/*
 * Expression node that wraps a single operand. Evaluation passes straight through to the operand,
 * and toString surrounds the operand with two decoded literals.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.view.View;

public final class Grouping extends Node {
    private final Node operand;

    public Grouping(Node operand) {
        this.operand = operand;
    }

    @Override
    public Result evaluate(Context3 lang, Context2 ctx) {
        // The operand's Result is returned unchanged, so grouping never alters a value.
        return operand.execute(lang, ctx);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append(decodeString("\u30be\u3096\u983e\u8d2b\u22c8", Color.green(0)).intern()).append(operand);
        return com.google.android.exoplayer2.b_2.a(decodeString("\u0aa3\u0a8a\u7660\ubc0c\uf541", View.resolveSizeAndState(0, 0, 0)), builder);
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || Grouping.class != o.getClass()) return false;

        Grouping grouping = (Grouping) o;

        return null != operand ? operand.equals(grouping.operand) : null == grouping.operand;
    }

    @Override
    public int hashCode() {
        return null != operand ? operand.hashCode() : 0;
    }

    private static long seed = 7057107540311525502L;

    // Decodes an obfuscated string literal; the first four chars of the permuted buffer act as the key
    private static String decodeString(String encoded, int resultLen) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (BitPermuter.lock) {
            char[] result = BitPermuter.permute(seed, chars, resultLen);
            BitPermuter.counterB = 4;
            // From index 4 on, each char is XORed with one of the first four chars (position % 4)
            // and with (position - 4) * seed cut to 16 bits. For example, index 5 uses result[1]
            // and 1 * seed. Only the chars from index 4 on are returned.
            while (BitPermuter.counterB < result.length) {
                int position = BitPermuter.counterB;
                BitPermuter.counterA = position - 4;
                result[position] = (char) (result[position] ^ result[position % 4] ^ BitPermuter.counterA * seed);
                BitPermuter.counterB = position + 1;
            }
            return new String(result, 4, result.length - 4);
        }
    }
}
