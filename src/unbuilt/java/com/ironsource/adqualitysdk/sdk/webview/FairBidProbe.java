/*
 * The name and version are decoded with a position-keyed XOR under a shared lock. The result is
 * built from the decoded name, and getSdkClass returns the imported SDK class. stateValue and
 * stateIndex are recomputed from each other modulo 128 on every call, so both stay within 0 to
 * 127.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.media.AudioTrack;
import android.view.ViewConfiguration;

import com.fyber.FairBid;

/**
 * This is the implementation of an adapter for the FairBid SDK
 */
public final class FairBidProbe extends AdapterBase {

    private static int stateValue;
    /**
     * XORed into every decoded character; the 65535 mask means only its low 16 bits take effect.
     */
    private static long key = -1957804764585672133L;
    private static int stateIndex = 1;

    @Override
    public final String getName() {
        stateValue = (stateIndex + 115) % 128;
        String s = decrypt("",
                12281 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern();
        int i = stateIndex + 71;
        stateValue = i % 128;
        if (i % 2 != 0) {
            int fault = 12 / 0;
        }
        return s;
    }

    @Override
    public final ProbeResult getInfo() {
        FairBidResult result = new FairBidResult(getName());
        stateValue = (stateIndex + 57) % 128;
        return result;
    }

    @Override
    public final String getVersion() {
        stateIndex = (stateValue + 87) % 128;
        float minVolume = AudioTrack.getMinVolume();
        // The sign of the minimum volume, which is 1, 0 or -1, is added to the constant to form
        // the multiplier used at each position.
        String s = decrypt("",
                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 49417).intern();
        int i = stateValue + 73;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return s;
    }

    @Override
    public final Class getSdkClass() {
        int i = stateValue = (stateIndex + 121) % 128;
        Class<FairBid> sdkClass = FairBid.class;
        stateIndex = (i + 113) % 128;
        return sdkClass;
    }

    // XOR-decodes the characters with a key that depends on each position
    private static String decrypt(String source, int shift) {
        // A null source leaves chars null, and reading its length below then throws a
        // NullPointerException.
        char[] chars = source != null ? source.toCharArray() : null;
        synchronized (XorState.lock) {
            // The multiplier and loop index live in shared static fields, so the lock keeps
            // concurrent decodes from overwriting each other.
            XorState.value = shift;
            char[] decoded = new char[chars.length];
            XorState.index = 0;
            while (XorState.index < chars.length) {
                // Character i is XORed with shift * i and then with the key; position 0 is
                // therefore masked by the key alone.
                decoded[XorState.index] = (char) (((chars[XorState.index] ^ (XorState.value * XorState.index)) ^ key) & 65535);
                XorState.index++;
            }
            return new String(decoded);
        }
    }
}
