package com.ironsource.adqualitysdk.sdk.webview;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Describes the GDTAdSdk library to the adapter layer: getName and getAlias each build a string
 * through decode and intern it, getSource wraps the name in a GdtSource, and getSdkClass returns
 * GDTAdSdk.class. Every method also steps the static counters flowState and flowStep by a small
 * constant modulo 128, and in getName and getAlias the parity of that sum picks the argument
 * decode receives. decode holds TableCipherState.lock while it writes that class's shared length
 * and index fields, so concurrent calls do not interleave those writes.
 */
public final class GdtInfo extends AdapterBase {

    /**
     * Starts at 1; every update reduces with % 128, so after the first call both counters stay in
     * 0..127.
     */
    private static int flowState = 1;

    private static int flowStep;

    /**
     * Lookup table indexed by each input element shifted by decode's value argument; an index
     * outside it throws ArrayIndexOutOfBoundsException.
     */
    private static char[] charTable = new char[0];

    /**
     * Subtracted from every looked-up table char before it is stored in the result.
     */
    private static int offset = 54;

    /**
     * Together with useShift, selects decode's input: the byte string when this is true, otherwise
     * the char string when useShift is true, otherwise the int array.
     */
    private static boolean useReverse = true;

    private static boolean useShift = true;

    // Looks up each input element, read back to front, in the character table and subtracts the offset.
    private static String decode(String charArrayString, int value, int[] intArray, String byteArrayString) {
        try {

            // A null argument only yields a null buffer; just the input the flags select has to be
            // non-null.
            char[] charBuf = charArrayString != null ? charArrayString.toCharArray() : null;
            byte[] byteBuf = byteArrayString != null ? byteArrayString.getBytes("") : null;

            synchronized (TableCipherState.lock) {

                char[] context = charTable;
                int key = offset;

                if (useReverse) {
                    TableCipherState.length = byteBuf.length;
                    char[] result = new char[TableCipherState.length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < TableCipherState.length) {
                        int index = TableCipherState.index;
                        // Output position i reads input element length-1-i, so the result comes
                        // out reversed: for a three-element input, result[0] comes from element 2
                        // and result[2] from element 0.
                        result[index] = (char) (context[byteBuf[TableCipherState.length - 1 - index] + value] - key);
                        TableCipherState.index = index + 1;
                    }
                    return new String(result);
                } else {
                    if (useShift) {
                        TableCipherState.length = charBuf.length;
                        char[] result = new char[TableCipherState.length];
                        TableCipherState.index = 0;
                        while (TableCipherState.index < TableCipherState.length) {
                            int index = TableCipherState.index;
                            result[index] = (char) (context[charBuf[TableCipherState.length - 1 - index] - value] - key);
                            TableCipherState.index = index + 1;
                        }
                        return new String(result);
                    } else {
                        TableCipherState.length = intArray.length;
                        char[] result = new char[TableCipherState.length];
                        TableCipherState.index = 0;
                        while (TableCipherState.index < TableCipherState.length) {
                            int index = TableCipherState.index;
                            result[index] = (char) (context[intArray[TableCipherState.length - 1 - index] - value] - key);
                            TableCipherState.index = index + 1;
                        }
                        return new String(result);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows any failure, checked or not, unchanged and without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable escape a method that declares none; the
     * RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler sees
     * the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final String getName() {

        int step = flowState + 119;
        flowStep = step % 128;

        // Parity of the sum chooses the value argument: with flowState at its initial 1, step is
        // 120, which is even, so the second call runs and flowStep becomes 120.
        String part1 = step % 2 != 0
                ? decode(null, 67 % TextUtils.lastIndexOf("", '\u0018', 0, 0), null, "")
                : decode(null, 126 - TextUtils.lastIndexOf("", '0', 0, 0), null, "");

        // intern returns the canonical pooled instance, so repeated calls hand back the same
        // String object.
        String result2 = part1.intern();

        flowStep = (flowState + 17) % 128;

        return result2;
    }

    @Override
    public final ProbeResult getSource() {
        // getName runs first and advances both counters before this method sets flowState.
        GdtSource src = new GdtSource(getName());
        flowState = (flowStep + 49) % 128;
        return src;
    }
    
    @Override
    public final String getAlias() {

        int step = flowStep + 57;
        flowState = step % 128;

        // An even step passes the first computed value argument and an odd step the second, so the
        // result depends on the counter state left by earlier calls.
        String p0 = decode(null, step % 2 == 0 ? TextUtils.indexOf("", '$') + 6538 : TextUtils.indexOf("", '0') + 128, null, "");

        return p0.intern();
    }

    @Override
    public final Class getSdkClass() {
        // Assigns flowStep and keeps the same value in step for the next flowState update.
        int step = flowStep = (flowState + 33) % 128;
        Class<GDTAdSdk> c = GDTAdSdk.class;
        flowState = (step + 29) % 128;
        return c;
    }

}
