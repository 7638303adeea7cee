/*
 * Kind 0 hands a list to the core semantics node's l helper. Any other kind appends one
 * URL-encoded byte to the StringBuilder held as target and returns Unit, so it can be applied once
 * per byte of an input.
 */
package androidx.compose.foundation.text.input.internal;

import ax.UrlEncoding;

import java.util.List;

import dz.Function1;

import ny.Unit;

public final class UrlEncodingFunction implements Function1 {
    public final int kind;
    public final Object target;

    public UrlEncodingFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.l((CoreTextFieldSemanticsModifierNode) this.target, (List) obj);
            default:
                // Appends one byte to the builder: space as %20, allowed bytes as-is, others percent-encoded
                Object obj2 = this.target;
                byte byteValue = ((Byte) obj).byteValue();
                // Every call on this instance appends to the same builder, so the builder collects
                // the output of the whole pass.
                StringBuilder sb = (StringBuilder) obj2;
                // Space is checked first, so it is always written as %20, never as a raw space or
                // a plus sign.
                if (byteValue == 32) {
                    sb.append("%20");
                } else if (UrlEncoding.SAFE_CHARS.contains(Byte.valueOf(byteValue)) || UrlEncoding.SAFE_SYMBOLS.contains(Byte.valueOf(byteValue))) {
                    // A byte in either safe set is written as one character, cast directly from
                    // the byte.
                    sb.append((char) byteValue);
                } else {
                    // Any byte that is neither a space nor in a safe set goes through
                    // percentEncode.
                    sb.append(UrlEncoding.percentEncode(byteValue));
                }
                return Unit.INSTANCE;
        }
    }
}
