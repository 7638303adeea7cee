/*
 * Negates the truthiness of one operand node and always returns a Boolean Result. It prints itself
 * as a decoded symbol followed by the operand's text. decode rebuilds chars from the static
 * encoded table while holding ByteDecodeState.lock. sneakyThrow lets decode rethrow the checked
 * encoding exception from getBytes without a throws clause.
 */
package com.ironsource.adqualitysdk.sdk.webview;

public final class NotOperator extends Node {

    private static int counter = 1;
    private static int state;
    private static char[] encoded = {'Y'};
    private final Node operand;

    public NotOperator(Node operand) {
        this.operand = operand;
    }

    @Override
    public final String toString() {
        // decode gets a null string here, so the flag-byte step is skipped and only the copy,
        // rotation, reversal and subtraction apply.
        String s = decode(null, new int[]{0, 1, 56, 1}, true).intern() + operand;
        int step = state + 49;
        counter = step % 128;
        if (step % 2 == 0) {
            int divideByZero = 21 / 0;
        }
        return s;
    }

    @Override
    public final Result<?> evaluate(Context arg0, Context3 arg1) {
        // The operand is resolved once, and isTrue reduces its value to a boolean before negation.
        return new Result<Boolean>(!operand.resolve(arg0, arg1).isTrue());
    }

    // Rebuilds chars from the encoded table using the flag bytes, then rotates, reverses and shifts them
    private static String decode(String string, int[] ints, boolean reverse) {
        try {
            // ints holds the start, length, subtraction amount and rotation, in that order; start
            // plus length must fit inside encoded.
            byte[] cin = string != null ? string.getBytes("ISO-8859-1") : null;
            String s1;
            synchronized (ByteDecodeState.lock) {
                int st = ints[0];
                int l = ints[1];
                int toMinus = ints[2];
                int max = ints[3];
                char[] cc = encoded;
                char[] cx = new char[l];
                System.arraycopy(cc, st, cx, 0, l);
                if (cin != null) {
                    char[] ct = new char[l];
                    ByteDecodeState.index = 0;
                    char buf = '\0';
                    // Each flag byte decides whether 1 is added: ct[i] = 2*cx[i] + bit - ct[i-1].
                    // Example: cx {5, 7} with flags {1, 0} gives 11, then 14 - 11 = 3.
                    while (ByteDecodeState.index < l) {
                        if (cin[ByteDecodeState.index] == 1) {
                            ct[ByteDecodeState.index] = (char) ((cx[ByteDecodeState.index] << 1) + 1 - buf);
                        } else {
                            ct[ByteDecodeState.index] = (char) ((cx[ByteDecodeState.index] << 1) - buf);
                        }
                        buf = ct[ByteDecodeState.index];
                        ByteDecodeState.index++;
                    }
                    cx = ct;
                }
                // Rotates left by max, moving the first max chars to the end; a max equal to l
                // leaves the order unchanged.
                if (max > 0) {
                    char[] ct = new char[l];
                    System.arraycopy(cx, 0, ct, 0, l);
                    System.arraycopy(ct, 0, cx, l - max, max);
                    System.arraycopy(ct, max, cx, 0, l - max);
                }
                if (reverse) {
                    char[] ct = new char[l];
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < l) {
                        ct[ByteDecodeState.index] = cx[l - ByteDecodeState.index - 1];
                        ByteDecodeState.index++;
                    }
                    cx = ct;
                }
                if (toMinus > 0) {
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < l) {
                        cx[ByteDecodeState.index] -= ints[2];
                        ByteDecodeState.index++;
                    }
                }
                s1 = new String(cx);
            }
            return s1;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
