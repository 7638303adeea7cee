package com.ironsource.adqualitysdk.sdk.webview;

import com.smaato.sdk.core.SmaatoSdk;

/**
 * Describes the SmaatoSdk library to the adapter layer: getName and getAlias intern a string built
 * by decode, getSource wraps the name in a SmaatoSource, and getSdkClass returns SmaatoSdk.class.
 * decode takes a four-int descriptor (start index into charTable, length, amount to subtract,
 * rotation count) and applies its steps in a fixed order: copy the slice, optional byte-driven
 * step, left rotation, optional reversal, then subtraction. It runs under ShiftCipherState.lock
 * because it writes that class's shared index. The other methods step flowState and flowStep
 * modulo 128 on each call.
 */
public final class SmaatoSdkInfo extends AdapterBase {


    private static char[] charTable = new char[0];

    private static int flowState = 1;

    private static int flowStep;

    // Copies a slice of the character table, then optionally applies the byte-driven step,
    // a rotation, a reversal and a subtraction of params[2].
    private static String decode(String encoded, int[] params, boolean reverse) {
        try {

            // A null input skips the byte-driven step entirely.
            byte[] bytes = (encoded != null) ? encoded.getBytes("") : null;

            synchronized (ShiftCipherState.lock) {

                // params needs at least four entries; a shorter array throws
                // ArrayIndexOutOfBoundsException here.
                final int idx0 = params[0];

                int length = params[1];
                int offset = params[2];

                int padding = params[3];

                char[] segment = new char[length];

                // Throws if start plus length runs past the end of charTable or either is
                // negative.
                System.arraycopy(charTable, idx0, segment, 0, length);

                if (bytes != null) {

                    char[] stepped = new char[length];
                    ShiftCipherState.index = 0;
                    char prevChar = 0;

                    while (ShiftCipherState.index < length) {

                        int index = ShiftCipherState.index;

                        // Each output char is twice the slice char, plus 1 when the matching byte
                        // is 1, minus the previous output char. For slice chars 5 and 3 with bytes
                        // 1 and 0: 11-0 gives 11, then 6-11 wraps to 65531 as a char. The input
                        // must have at least length bytes.
                        if (bytes[index] == 1) {

                            stepped[index] = (char) ((segment[index] << 1) + 1 - prevChar);
                        } else {

                            stepped[index] = (char) ((segment[index] << 1) - prevChar);
                        }

                        // Each step depends on the previous output, so this pass has to run in
                        // index order.
                        prevChar = stepped[index];

                        ShiftCipherState.index = index + 1;
                    }

                    segment = stepped;
                }

                if (padding > 0) {

                    char[] rotated = new char[length];

                    System.arraycopy(segment, 0, rotated, 0, length);

                    // Rotates left by padding: length 5 with padding 2 turns a,b,c,d,e into
                    // c,d,e,a,b. Padding larger than length makes split negative and arraycopy
                    // throws.
                    int split = length - padding;

                    System.arraycopy(rotated, 0, segment, split, padding);

                    System.arraycopy(rotated, padding, segment, 0, split);
                }

                if (reverse) {

                    char[] reversed = new char[length];
                    ShiftCipherState.index = 0;

                    while (ShiftCipherState.index < length) {

                        int index = ShiftCipherState.index;

                        reversed[index] = segment[length - index - 1];

                        ShiftCipherState.index = index + 1;
                    }

                    segment = reversed;
                }

                // Only a positive amount subtracts; zero or a negative value leaves the chars as
                // they are.
                if (offset > 0) {

                    ShiftCipherState.index = 0;

                    while (ShiftCipherState.index < length) {

                        int index = ShiftCipherState.index;

                        // Char subtraction wraps modulo 65536, so a char below the amount turns
                        // into a large value rather than an error.
                        segment[index] -= params[2];

                        ShiftCipherState.index = index + 1;
                    }
                }

                return new String(segment);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final String getName() {

        // Advances flowStep before decoding; flowState is updated from it afterwards.
        flowStep = (flowState + 109) % 128;

        int[] descriptor = new int[0];
        boolean reverse = true;

        String n1 = decode("", descriptor, reverse);

        String result = n1.intern();

        int step = flowStep + 51;
        flowState = step % 128;

        if (step % 2 == 0) {
            throw null;
        }

        return result;
    }

    @Override
    public final ProbeResult getSource() {
        // getName advances both counters before this method sets flowStep.
        SmaatoSource src = new SmaatoSource(getName());
        flowStep = (flowState + 39) % 128;
        return src;
    }
    
    @Override
    public final String getAlias() {

        int step = flowStep + 79;
        flowState = step % 128;

        String raw;

        // Both branches make the same call; the parity only drives the counter bookkeeping around
        // it.
        if (step % 2 == 0) {
            raw = decode("", new int[]{}, true);
        } else {

            raw = decode("", new int[]{}, true);
        }

        String out = raw.intern();

        flowState = (flowStep + 67) % 128;

        return out;
    }
    
    @Override
    public final Class getSdkClass() {

        // Sets flowStep, then derives the step that sets flowState from that new value.
        int step = (flowStep = (flowState + 39) % 128) + 77;
        flowState = step % 128;

        if (step % 2 == 0) {

            int crash = 37 / 0;
        }

        return SmaatoSdk.class;
    }

}
