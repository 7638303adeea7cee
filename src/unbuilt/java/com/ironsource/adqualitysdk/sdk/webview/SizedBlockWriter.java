/*
 * Holds a repeat count fixed at construction and appends a decoded string to a StringBuilder that
 * many times. appendTo uses the count as is, and appendIndented adjusts it first, with the
 * counter's parity choosing how. decodeChars maps input values, read back to front, through
 * cipherTable and subtracts seedValue; static flags choose whether the input comes from bytes,
 * chars or ints. tokenIndex and sequenceIndex are static counters shared by all instances and
 * rewritten modulo 128 on each call.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.View;

public abstract class SizedBlockWriter extends Expression {
    private static int tokenIndex = 1;
    private static int sequenceIndex;
    /**
     * useBytes is checked first and is true, so the byte path runs and initialized is only
     * consulted when useBytes is false.
     */
    private static boolean initialized = true;
    private static boolean useBytes = true;
    /**
     * Subtracted from every table char produced by decodeChars.
     */
    private static int seedValue = 69;
    private static char[] cipherTable = {'e'};
    /**
     * Number of repetitions used by both append methods; it is a signed byte, so it lies in
     * -128..127.
     */
    private final byte MovementIgnoringWritable;

    public SizedBlockWriter(byte len) {
        this.MovementIgnoringWritable = len;
    }

    /**
     * A count of zero or less appends nothing, because the loop never runs.
     */
    private static void appendRepeated(StringBuilder to, int count) {
        sequenceIndex = (tokenIndex + 77) % 128;
        for (int paletteImageIndex = 0; paletteImageIndex < count; ++paletteImageIndex) {
            sequenceIndex = (tokenIndex + 1) % 128;
            // MeasureSpec.getMode(0) masks the top bits of 0, which gives 0, so the shift is 127.
            to.append(decodeChars(null, 127 - View.MeasureSpec.getMode(0), null, "\u0081\u0081").intern());
        }

        int next = sequenceIndex + 69;
        tokenIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public final void appendTo(StringBuilder to) {
        int counter = sequenceIndex + 69;
        tokenIndex = counter % 128;
        if (counter % 2 == 0) {
            appendRepeated(to, this.MovementIgnoringWritable);
            throw null;
        }
        appendRepeated(to, this.MovementIgnoringWritable);
    }

    public final void appendIndented(StringBuilder to) {
        int counter = tokenIndex + 33;
        sequenceIndex = counter % 128;
        // Java masks a shift by -1 to 31, so the odd branch yields 0 for an even count and a
        // negative int for an odd count; neither appends anything. The even branch appends count -
        // 1 times.
        appendRepeated(to, counter % 2 != 0 ? this.MovementIgnoringWritable << -1 : this.MovementIgnoringWritable - 1);
    }

    // Maps each input value, read back to front, through the table.
    private static String decodeChars(String data, int shift, int[] alternate, String str) {
        try {
            // ISO-8859-1 encodes each char as exactly one byte. Java bytes are signed, so values
            // above 0x7F read as negative.
            byte[] ignore = str != null ? str.getBytes("ISO-8859-1") : null;
            char[] primary = data != null ? data.toCharArray() : null;
            synchronized (TableCipherState.lock) {
                char[] table = cipherTable;
                int baseOffset = seedValue;
                if (useBytes) {
                    TableCipherState.length = ignore.length;
                    char[] output = new char[TableCipherState.length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < TableCipherState.length) {
                        int current = TableCipherState.index;
                        // idx walks from the last element to the first, so the output is the input
                        // reversed before mapping.
                        int idx = TableCipherState.length - 1 - TableCipherState.index;
                        byte incoming = ignore[idx];
                        // Adding shift to a signed byte must land inside cipherTable; any other
                        // value throws.
                        int adjusted = incoming + shift;
                        output[current] = (char) (table[adjusted] - baseOffset);
                        TableCipherState.index++;
                    }
                    return new String(output);
                }
                if (initialized) {
                    TableCipherState.length = primary.length;
                    char[] output = new char[TableCipherState.length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < TableCipherState.length) {
                        int current = TableCipherState.index;
                        int idx = TableCipherState.length - 1 - TableCipherState.index;
                        char incoming = primary[idx];
                        // The char and int paths subtract the shift instead of adding it.
                        int adjusted = incoming - shift;
                        output[current] = (char) (table[adjusted] - baseOffset);
                        TableCipherState.index++;
                    }
                    return new String(output);
                }

                TableCipherState.length = alternate.length;
                char[] output = new char[TableCipherState.length];
                TableCipherState.index = 0;
                while (TableCipherState.index < TableCipherState.length) {
                    int current = TableCipherState.index;
                    int idx = TableCipherState.length - 1 - TableCipherState.index;
                    int incoming = alternate[idx];
                    int adjusted = incoming - shift;
                    output[current] = (char) (table[adjusted] - baseOffset);
                    TableCipherState.index++;
                }
                return new String(output);
            }
        } catch (Throwable thrown) {
            // Any failure, including an unsupported encoding or a bad index, is rethrown unchanged
            // instead of being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and any Throwable passes through. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
