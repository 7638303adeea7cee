/*
 * Groups two AdapterBase subclasses. Each reports a primary and a secondary name decoded from
 * static data, a ProbeResult built around the primary name, and an SDK class literal. Every method
 * rewrites the class's static phase or counter modulo 128, and the parity of that sum picks the
 * decoder arguments in some methods, so results can depend on earlier calls. Each decoder keeps
 * its loop index in a static state class and holds that class's lock while decoding.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.mbridge.msdk.MBridgeSDK;
import com.mintegral.msdk.MIntegralSDK;

public final class AdSdkProbes {
    public AdSdkProbes() {}

    public AdSdkProbes(Context context) {
        context.getApplicationContext();
    }

    public static final class MBridgeNameProbe extends AdapterBase {
        /**
         * Every write to counter and phase below is taken modulo 128, so both stay in 0..127.
         */
        private static int counter;
        private static int phase = 1;
        private static char[] table = {};
        private static long key = -8812005333178027477L;

        // XORs a slice of the table with a position-dependent key and the given mask
        private static String decode(char mask, int offset, int length) {
            // The lock is needed because the loop index lives in the static XorDecodeState.index,
            // which a concurrent decode would otherwise overwrite mid-loop.
            synchronized (XorDecodeState.lock) {
                char[] result = new char[length];
                XorDecodeState.index = 0;
                while (true) {
                    int index = XorDecodeState.index;
                    if (index >= length) {
                        return new String(result);
                    }
                    // The cast to char keeps only the low 16 bits of index * key, so the key term
                    // shifts with position; at index 0 it vanishes, leaving table[offset] ^ mask.
                    result[index] = (char) (int) (table[offset + index] ^ index * key ^ mask);
                    index++;
                    XorDecodeState.index = index;
                }
            }
        }

        @Override
        public final String getPrimaryName() {
            int i = phase + 53;
            counter = i % 128;
            char mask;
            int offset;
            int length;
            // With phase at its starting value 1, i is 54, which is even, so the second branch
            // supplies the arguments; later calls move phase and can flip this parity.
            if (i % 2 != 0) {
                mask = (char) (Color.rgb(0, 0, 1) - 16777216);
                offset = (ViewConfiguration.getLongPressTimeout() >> 16) * 4;
                length = ExpandableListView.getPackedPositionType(1L) + 124;
            } else {
                mask = (char) (-16777216 - Color.rgb(0, 0, 0));
                offset = (ViewConfiguration.getLongPressTimeout() >> 16) + 27;
                length = ExpandableListView.getPackedPositionType(0L) + 9;
            }
            String str = decode(mask, offset, length).intern();
            counter = (phase + 19) % 128;
            return str;
        }

        @Override
        public final ProbeResult createProvider() {
            MintegralProviders.MBridgeProvider provider = new MintegralProviders.MBridgeProvider(getPrimaryName());
            int i = phase + 1;
            counter = i % 128;
            if (i % 2 != 0) {
                int i1 = 98 / 0;
            }
            return provider;
        }

        @Override
        public final String getSecondaryName() {
            phase = (counter + 3) % 128;
            // Parity does not pick these arguments: mask and the length term come from
            // View.resolveSize(0, 0), and offset comes from getPackedPositionType(0L).
            String str = decode((char) View.resolveSize(0, 0), ExpandableListView.getPackedPositionType(0L),
                    View.resolveSize(0, 0) + 27).intern();
            int i = phase + 13;
            counter = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            return str;
        }

        @Override
        public final Class getSdkClass() {
            // counter becomes (phase + 61) % 128 first, then phase is set from that new counter
            // plus 13.
            phase = ((counter = (phase + 61) % 128) + 13) % 128;
            return MBridgeSDK.class;
        }
    }

    public static final class MIntegralNameProbe extends AdapterBase {
        private static long key = 2221895149448900824L;
        private static int phase = 1;
        private static int counter;

        @Override
        public final String getPrimaryName() {
            int i = counter + 105;
            phase = i % 128;
            // getPackedPositionChild(0L) is -1 because 0L is a group position, so the even branch
            // gives a step of 1128 % -1 = 0 and the odd branch gives 1657.
            return decode("",
                    i % 2 == 0 ? 1128 % ExpandableListView.getPackedPositionChild(0L)
                    : 1656 - ExpandableListView.getPackedPositionChild(0L)).intern();
        }

        @Override
        public final ProbeResult createProvider() {
            MintegralProviders.StringProviderA s = new MintegralProviders.StringProviderA(getPrimaryName());
            phase = (counter + 99) % 128;
            return s;
        }

        @Override
        public final String getSecondaryName() {
            int i = counter + 87;
            phase = i % 128;
            return decode("",
                    i % 2 == 0 ? 29809 << ImageFormat.getBitsPerPixel(0) : ImageFormat.getBitsPerPixel(0) + 3000)
                    .intern();
        }

        @Override
        public final Class getSdkClass() {
            int i = counter + 57;
            phase = i % 128;
            if (i % 2 == 0) {
                Class<MIntegralSDK> c = MIntegralSDK.class;
                throw null;
            }
            return MIntegralSDK.class;
        }

        private static String decode(String s, int step) {
            char[] cs = (char[]) (s != null ? s.toCharArray() : s);
            synchronized (KeyedXorState.lock) {
                // step is kept in the shared KeyedXorState, so, like the index, it must only be
                // touched while the lock is held.
                KeyedXorState.step = step;
                char[] result = new char[cs.length];
                KeyedXorState.index = 0;
                while (true) {
                    int index = KeyedXorState.index;
                    if (index >= cs.length) {
                        return new String(result);
                    }
                    // Each output char is cs[index] ^ step * index ^ key, cut to 16 bits; at index
                    // 0 the step term drops out.
                    result[index] = (char) (int) (cs[index] ^ KeyedXorState.step * index ^ key);
                    KeyedXorState.index++;
                }
            }
        }
    }
}
