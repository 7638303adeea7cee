/*
 * Evaluates a short-circuit or over two operand nodes and returns one of their Results unchanged,
 * not a Boolean. getSymbol builds the operator text by running decode over the two-char encoded
 * table. decode holds ByteDecodeState.lock while it uses that class's shared index. The static
 * counter and state ints stay in 0..127 through (value + constant) % 128 updates.
 */
package com.ironsource.adqualitysdk.sdk.webview;

public final class OrOperator extends BinaryOperator {

    private static int counter = 1;
    private static int state;
    private static char[] encoded = {'N', '\u009c'};

    public OrOperator(Node left, Node right) {
        super(left, right);
    }

    /**
     * The left operand is always resolved first. When it is truthy, its own Result is returned and
     * the right operand is never resolved. Example: a truthy left value is returned as that value,
     * not as true.
     */
    @Override
    public final Result<?> evaluate(Context arg0, Context3 arg1) {
        int step = state + 75;
        counter = step % 128;
        Result<?> x;
        if (step % 2 == 0) {
            x = getLeft().resolve(arg0, arg1);
            boolean isTrue = x.isTrue();
            int divideByZero = 34 / 0;
            if (isTrue) {
                counter = (state + 73) % 128;
                return x;
            }
        } else {
            x = getLeft().resolve(arg0, arg1);
            if (x.isTrue()) {
                counter = (state + 73) % 128;
                return x;
            }
        }
        // Only reached when the left result is falsy; the right Result is returned as it is, even
        // when it is also falsy.
        return getRight().resolve(arg0, arg1);
    }

    @Override
    public final String getSymbol() {
        state = (counter + 59) % 128;
        // Both flag bytes are zero, so each char becomes 2*cx[i] minus the char before it.
        // Rotating 2 chars by 2 keeps their order, and 32 is then subtracted from each.
        String s = decode("\0\0", new int[]{0, 2, 32, 2}, false).intern();
        state = (counter + 125) % 128;
        return s;
    }

    // Rebuilds chars from the encoded table using the flag bytes, then rotates, reverses and shifts them
    private static String decode(String string, int[] ints, boolean reverse) {
        try {
            // ISO-8859-1 maps each char of string to one byte, so the flag bytes line up with char
            // positions; string needs at least l chars.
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
                // toMinus only decides whether this step runs; the amount taken off each char is
                // read again from ints[2].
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
        throw (T) thrown;
    }
}
