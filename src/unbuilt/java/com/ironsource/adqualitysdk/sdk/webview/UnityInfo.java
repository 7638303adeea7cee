package com.ironsource.adqualitysdk.sdk.webview;

import android.view.View;
import android.view.ViewConfiguration;

import com.unity3d.services.UnityServices;
import com.unity3d.services.ads.adunit.AdUnitActivity;

/**
 * Describes the UnityServices library to the adapter layer: getName and getAlias intern a string
 * from a position-dependent XOR decode, getSource wraps the name in a UnitySource, and getSdkClass
 * returns UnityServices.class. decode holds XorCipherState.lock because it writes that class's
 * shared key and index. The nested UnityAdUnitInfo covers AdUnitActivity and depends on the outer
 * class: it runs a UnityInfo through AdapterChecks.check, and when that check passes, its alias
 * and SDK class are null. Every getter steps its class's two counters modulo 128.
 */
public final class UnityInfo extends AdapterBase {

    private static int flowStep;

    private static int flowState = 1;

    /**
     * Only the low 16 bits matter, because each result is cast to char.
     */
    private static long xorKey = -1271976467987319840L;

    // XORs each char with (shift * position) and the class key.
    private static String decode(String text, int shift) {

        char[] stringAsCharArray = (text != null ? text.toCharArray() : null);

        synchronized (XorCipherState.lock) {

            // Stored in the shared state so the loop reads the key from there while the lock is
            // held.
            XorCipherState.key = shift;

            char[] result = new char[stringAsCharArray.length];

            XorCipherState.index = 0;

            while (XorCipherState.index < stringAsCharArray.length) {

                int index = XorCipherState.index;

                // Position i is XORed with shift times i plus the class key: with shift 3,
                // position 0 gets only the class key and position 2 also gets 6. A null text
                // throws NullPointerException at the array allocation.
                result[index] = (char) (stringAsCharArray[index] ^ (XorCipherState.key * index) ^ xorKey);

                XorCipherState.index++;
            }

            return new String(result);
        }
    }

    @Override
    public final String getName() {

        flowState = (flowStep + 107) % 128;

        // Keeps only the bits of the double-tap timeout above bit 15, which are added to the base
        // shift.
        int shiftVal = ViewConfiguration.getDoubleTapTimeout() >> 16;

        String result0 = decode("", shiftVal + 58657).intern();

        int step = flowState + 81;

        flowStep = step % 128;

        if (step % 2 != 0) {
            int crash = 7 / 0;
        }

        return result0;
    }

    @Override
    public final ProbeResult getSource() {

        // getName advances both counters before this method sets flowStep.
        UnitySource src = new UnitySource(getName());

        flowStep = (flowState + 73) % 128;

        return src;
    }
    
    @Override
    public final String getAlias() {

        int step = flowState + 31;

        flowStep = step % 128;

        // The parity of the updated counter selects between a division-based and a
        // subtraction-based shift value.
        int extra = (step % 2 != 0) ? (16180 / View.resolveSize(1, 1)) : (8179 - View.resolveSize(0, 0));

        String unity = decode("", extra).intern();

        return unity;
    }
    
    @Override
    public final Class getSdkClass() {

        int step = flowStep + 59;

        flowState = step % 128;

        if (step % 2 == 0) {
            throw null;
        }

        return UnityServices.class;
    }

    /**
     * Adapter for AdUnitActivity that answers only when the outer UnityInfo fails
     * AdapterChecks.check. In that case getAlias returns a decoded name and getSdkClass returns
     * AdUnitActivity.class, otherwise both return null. Its decode has the same slice, byte step,
     * rotation, reversal and subtraction stages as SmaatoSdkInfo's, but reads charTable2 and
     * shares ShiftCipherState.lock with it. flowStep and counter are this class's own counters,
     * independent of the outer class's.
     */
    public static final class UnityAdUnitInfo extends AdapterBase {

        private static int flowStep;

        private static int counter = 1;

        private static char[] charTable2 = new char[0];

        /**
         * Builds a fresh UnityInfo on each call and passes it to AdapterChecks.check, so no result
         * is cached.
         */
        private static boolean isAvailable() {

            UnityInfo info = new UnityInfo();

            boolean result = AdapterChecks.check(info);

            int step = counter + 119;
            flowStep = step % 128;

            if (step % 2 != 0) {
                throw null;
            }

            return result;
        }

        // Copies a slice of the character table, then optionally applies the byte-driven step,
        // a rotation, a reversal and a subtraction of params[2].
        private static String decode(String encoded, int[] params, boolean reverse) {
            try {

                byte[] bytes = encoded != null ? encoded.getBytes("") : null;

                synchronized (ShiftCipherState.lock) {

                    final int start = params[0];
                    final int length = params[1];
                    final int offset = params[2];
                    final int rotation = params[3];

                    char[] out = new char[length];

                    // Throws if start plus length runs past the end of charTable2 or either is
                    // negative.
                    System.arraycopy(charTable2, start, out, 0, length);

                    if (bytes != null) {

                        char[] dec = new char[length];
                        ShiftCipherState.index = 0;
                        char prev = 0;

                        while (ShiftCipherState.index < length) {
                            int idx = ShiftCipherState.index;
                            // Twice the slice char, plus 1 when the byte is 1, minus the previous
                            // output char: slice chars 4 and 2 with bytes 0 and 1 give 8, then 5-8
                            // wraps to 65533.
                            if (bytes[idx] == 1) {
                                dec[idx] = (char) ((out[idx] << 1) + 1 - prev);
                            } else {
                                dec[idx] = (char) ((out[idx] << 1) - prev);
                            }
                            prev = dec[idx];
                            ShiftCipherState.index = idx + 1;
                        }

                        out = dec;
                    }

                    if (rotation > 0) {
                        char[] tmp = new char[length];
                        System.arraycopy(out, 0, tmp, 0, length);
                        // Left rotation: length 4 with rotation 1 turns a,b,c,d into b,c,d,a; a
                        // rotation over length makes split negative and arraycopy throws.
                        int split = length - rotation;
                        System.arraycopy(tmp, 0, out, split, rotation);
                        System.arraycopy(tmp, rotation, out, 0, split);
                    }

                    if (reverse) {
                        char[] rev = new char[length];
                        ShiftCipherState.index = 0;
                        while (ShiftCipherState.index < length) {
                            int i = ShiftCipherState.index;
                            rev[i] = out[length - i - 1];
                            ShiftCipherState.index = i + 1;
                        }
                        out = rev;
                    }

                    // Only a positive amount is subtracted from each char, with wraparound modulo
                    // 65536.
                    if (offset > 0) {
                        ShiftCipherState.index = 0;
                        while (ShiftCipherState.index < length) {
                            int j = ShiftCipherState.index;
                            out[j] -= params[2];
                            ShiftCipherState.index = j + 1;
                        }
                    }

                    return new String(out);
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

            int step = counter + 85;
            flowStep = step % 128;

            String decodedA;
            int[] params = new int[0];
            if ((step % 2) != 0) {
                decodedA = decode("", params, true);
            } else {
                decodedA = decode("", params, true);
            }

            String result = decodedA.intern();
            return result;
        }

        @Override
        public final ProbeResult getSource() {
            // getName advances flowStep before this method sets counter from it.
            UnitySource.UnityAdUnitSource src = new UnitySource.UnityAdUnitSource(getName());
            counter = (flowStep + 121) % 128;
            return src;
        }

        @Override
        public final String getAlias() {
            int step = flowStep + 71;
            counter = step % 128;

            if (step % 2 == 0) {
                isAvailable();
                throw null;
            }

            // A passing check for the outer adapter means no alias here; the decoded name is
            // returned only when it fails.
            boolean avail = isAvailable();
            if (avail) {
                flowStep = ((counter = (flowStep + 123) % 128) + 41) % 128;
                return null;
            } else {
                String s = decode("", new int[0], false);
                return s.intern();
            }
        }
        
        @Override
        public final Class getSdkClass() {
            int step = counter + 9;
            flowStep = step % 128;

            if (step % 2 != 0) {
                isAvailable();
                throw null;
            }

            // Same rule as getAlias: AdUnitActivity.class is returned only when the outer
            // UnityInfo check fails.
            if (isAvailable()) {
                return null;
            }

            flowStep = (counter + 41) % 128;
            return AdUnitActivity.class;
        }
    }
}
