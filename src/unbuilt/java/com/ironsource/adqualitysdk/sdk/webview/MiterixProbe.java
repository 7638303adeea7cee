/*
 * The name and version are decoded with a position-keyed XOR under the shared XorState lock.
 * getInfo builds its result from the decoded name, and getSdkClass returns the imported SDK class.
 * counter and index are stepped from each other modulo 128 on each call.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.KeyEvent;
import android.widget.ExpandableListView;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;

/**
 * This is the implementation of an adapter for the Miterix SDK
 */
public final class MiterixProbe extends AdapterBase {

    private static int counter = 1;
    private static int index;
    /**
     * XORed into every decoded character; only its low 16 bits survive the 65535 mask.
     */
    private static long key = 2757544375072309387L;

    @Override
    public final String getName() {
        int i = index + 125;
        counter = i % 128;
        return decrypt("",
                i % 2 == 0 ? 39359 >> ExpandableListView.getPackedPositionType(0L)
                : ExpandableListView.getPackedPositionType(0L) + 39359).intern();
    }

    @Override
    public final ProbeResult getInfo() {
        MiterixResult result = new MiterixResult(getName());
        int i = counter + 3;
        index = i % 128;
        if (i % 2 != 0) {
            int fault = 82 / 0;
        }
        return result;
    }

    @Override
    public final String getVersion() {
        int i = index + 113;
        counter = i % 128;
        String s = decrypt("",
                i % 2 == 0 ? (KeyEvent.getMaxKeyCode() << 34) * 32553 : (KeyEvent.getMaxKeyCode() >> 16) + 16139)
                .intern();
        // counter is assigned twice in this method; this second value, computed from index, is the
        // one kept.
        counter = (index + 61) % 128;
        return s;
    }

    @Override
    public final Class getSdkClass() {
        counter = (index + 9) % 128;
        return InneractiveAdManager.class;
    }

    // XOR-decodes the characters with a key that depends on each position
    private static String decrypt(String source, int shift) {
        // A null source leaves chars null, so the array allocation below throws a
        // NullPointerException.
        char[] chars = source != null ? source.toCharArray() : null;
        // The multiplier and index are shared static fields, so the lock keeps concurrent decodes
        // from interleaving.
        synchronized (XorState.lock) {
            XorState.value = shift;
            char[] decoded = new char[chars.length];
            XorState.index = 0;
            while (XorState.index < chars.length) {
                int position = XorState.index;
                // The mask grows by the multiplier at each step: position 0 is masked by the key
                // alone, and position 2 by twice the multiplier.
                int mask = XorState.value * XorState.index;
                decoded[position] = (char) (((chars[position] ^ mask) ^ key) & 65535);
                XorState.index++;
            }
            return new String(decoded);
        }
    }
}
