package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class ClickListenerWrapper extends ValueHolder<View.OnClickListener> implements View.OnClickListener {
    private static int seedA = 1;
    private static int seedB = 0;

    private static char key = 0xFe04;
    private static int phase = 0;

    private ClickCallback callback;
    private static long mask = 0;


    public interface ClickCallback {
        void dispatchClick(ClickListenerWrapper wrapper, View view);
    }

    public ClickListenerWrapper(View.OnClickListener listener, ClickCallback callback) {
        super(listener);
        this.callback = callback;
    }

    // Decodes an obfuscated string constant using the two key sequences.
    private static String decodeString(char val01, String val02, String val03, String val04, int val05) {

        String finalResult;

        char[] cipherSequence = null, key2 = null, key1 = null;

        if (val04 != null) {
            cipherSequence = val04.toCharArray();
        }
        if (val03 != null) {
            key1 = val03.toCharArray();
        }
        if (val02 != null) {
            key2 = val02.toCharArray();
        }
        synchronized (CipherState2.lock) {
            final char multiplier = 32718;
            final char module = 65535;
            char[] keyCopy01 = key1.clone();
            char[] keyCopy02 = key2.clone();
            keyCopy01[0] ^= val01;
            keyCopy02[2] += (char) val05;
            int length = cipherSequence.length;
            char[] resultSequence = new char[length];

            for (CipherState2.position = 0; CipherState2.position < length; CipherState2.position++) {
                int key2Key1IncrementedPosition = ((CipherState2.position + 2) % 4);
                int key3Key1IncrementedPosition = ((CipherState2.position + 3) % 4);

                CipherState2.previous = (char) (((multiplier * keyCopy01[CipherState2.position % 4]) + keyCopy02[key2Key1IncrementedPosition]) % module);
                keyCopy02[key3Key1IncrementedPosition] = (char) ((multiplier * keyCopy01[key3Key1IncrementedPosition] + keyCopy02[key2Key1IncrementedPosition]) % module);
                keyCopy01[key3Key1IncrementedPosition] = (char) (CipherState2.previous);

                resultSequence[CipherState2.position] = (char) (cipherSequence[CipherState2.position] ^ CipherState2.previous ^ mask ^ seedB ^ key);
            }

            finalResult = new String(resultSequence);
        }
        return finalResult;
    }

    @Override
    public final void onClick(final View v) {
        phase = (seedA + 25) % (1 << 7);
        try {
            callback.dispatchClick(this, v);
        } catch (Throwable e) {
            int args = Color.red(0x00000000);
            ErrorReporter.report(decodeString((char) args, "\u0000\u0000\u0000\u0000", "", "", (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), decodeString((char) (0x102E - args), "\u0000\u0000\u0000\u0000", "", "", ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? 0 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 1 : 2)).intern(), e, false);
        }
        if (get() != null) {
            phase = (seedA + 29) % (1 << 7);
            get().onClick(v);
        }
        phase = (seedA + 113) % (1 << 7);
    }
}
