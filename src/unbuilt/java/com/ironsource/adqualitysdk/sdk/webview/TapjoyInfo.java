package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.tapjoy.Tapjoy;

/**
 * Describes the Tapjoy library to the adapter layer: getName and getAlias intern a string produced
 * by decode, getSource wraps the name in a TapjoyPlacementBridge, and getSdkClass returns
 * Tapjoy.class. decode is a keystream routine: two four-char registers, seeded from its sk and out
 * arguments and altered by refChar and refInt, produce one char that is XORed with each input
 * char. It holds StreamCipherState.lock while updating that class's shared index and last fields.
 * The getters step flowState and flowStep modulo 128, and in getName and getAlias the parity of
 * the sum picks decode's arguments.
 */
public final class TapjoyInfo extends AdapterBase {

    private static int intMask;

    private static int flowStep;

    private static char charMask;

    private static int flowState = 1;

    /**
     * The result is cast to char, so only the low 16 bits of this key affect the output.
     */
    private static long streamKey = 4338390664633144521L;

    // Keystream decoder: two 4-char registers seeded from sk and out produce one char per input char.
    private static String decode(char refChar, String out, String sk, String src, int refInt) {

        char[] srcChars = (src != null) ? src.toCharArray() : null;
        char[] skChars = (sk != null) ? sk.toCharArray() : null;
        char[] outChars = (out != null) ? out.toCharArray() : null;

        synchronized (StreamCipherState.lock) {

            // Working copies, so the register updates below never write into the caller's arrays;
            // sk and out must each hold at least four chars, since indexes up to 3 are read.
            char[] initialKey = skChars.clone();
            char[] sequence = outChars.clone();

            initialKey[0] = (char) (initialKey[0] ^ refChar);
            sequence[2] = (char) (sequence[2] + refInt);

            char[] result = new char[srcChars.length];
            int len = result.length;

            StreamCipherState.index = 0;

            while (StreamCipherState.index < len) {

                int index = StreamCipherState.index;

                // For index 0 the positions are 0, 2 and 3; for index 1 they are 1, 3 and 0, so
                // each register slot is rewritten every four chars.
                int pos0 = index % 4;
                int pos1 = (index + 2) % 4;
                int pos2 = (index + 3) % 4;

                // The product is computed in int and reduced modulo 65535 before becoming the
                // keystream char.
                int comb = (initialKey[pos0] * 32718) + sequence[pos1];
                char combMod = (char) (comb % 65535);

                StreamCipherState.last = combMod;

                char y = (char) androidx.compose.foundation.lazy.layout.b_2.a(initialKey[pos2], 32718, sequence[pos1], 65535);
                sequence[pos2] = y;
                // Replaces the slot read three steps from now, so each output depends on every
                // earlier one.
                initialKey[pos2] = combMod;

                result[index] = (char) (combMod ^ srcChars[index] ^ streamKey ^ intMask ^ charMask);

                StreamCipherState.index = index + 1;
            }

            return new String(result);
        }
    }

    @Override
    public final String getName() {

        int step = flowStep + 73;
        flowState = step % 128;

        long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // Maps the timeout to -1, 0 or 1 by its sign.
        int timeoutSign = timeout < 0L ? -1 : timeout == 0L ? 0 : 1;

        String v;

        // An even step takes the first argument set and an odd step the second, so the result
        // depends on counter state left by earlier calls.
        if (step % 2 == 0) {

            v = decode((char) (52850 % timeoutSign), "", "", "", 1 % ExpandableListView.getPackedPositionChild(0L));
        } else {

            v = decode((char) (timeoutSign + 52850), "", "", "", ExpandableListView.getPackedPositionChild(0L) + 1);
        }

        String r = v.intern();

        return r;
    }

    @Override
    public final ProbeResult getSource() {

        // getName advances both counters before this method sets flowStep.
        TapjoyPlacementBridge probe = new TapjoyPlacementBridge(getName());

        int step = flowState + 23;
        flowStep = step % 128;

        if (step % 2 != 0) {
            int crash = 91 / 0;
        }

        return probe;
    }
    
    @Override
    public final String getAlias() {

        int step = flowState + 25;
        flowStep = step % 128;

        char mask;
        int baseDelta;

        // Parity of the updated counter chooses which pair of computed mask and delta values is
        // passed to decode.
        if (step % 2 != 0) {
            mask = (char) (48310 >>> (ViewConfiguration.getPressedStateDuration() >>> 78));
            baseDelta = 1612455306 << Color.argb(0,1,1,0);
        } else {
            mask = (char) (48310 - (ViewConfiguration.getPressedStateDuration() >> 16));
            baseDelta = 1612455306 - Color.argb(0,0,0,0);
        }

        String s = decode(mask, "", "", "", baseDelta);

        return s.intern();
    }
    
    @Override
    public final Class getSdkClass() {
        // Reads flowStep once, so both flowState assignments are based on the same value.
        int step = flowStep;
        flowState = (step + 79) % 128;
        Class<Tapjoy> c = Tapjoy.class;
        flowState = (step + 121) % 128;
        return c;
    }

}
