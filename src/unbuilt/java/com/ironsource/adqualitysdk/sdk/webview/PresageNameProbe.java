package com.ironsource.adqualitysdk.sdk.webview;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.ogury.ad.OguryReward;

import io.presage.Presage;

public final class PresageNameProbe extends AdapterBase {

    private static char gridSize = '\u0004';
    private static int phase = 1;
    private static int counter;
    private static char[] table = {};

    @Override
    public final String getPrimaryName() {
        counter = (phase + 65) % 128;
        String s6 = decodeBytes((android.os.Process.getThreadPriority(0) + 20 >> 6) + 5, "",
                (byte) (65 - TextUtils.lastIndexOf("", '0', 0))).intern();
        int i = counter + 87;
        phase = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return s6;
    }

    @Override
    public final ProbeResult createProvider() {
        StringProviderC s = new StringProviderC(getPrimaryName());
        int s1 = phase + 35;
        counter = s1 % 128;
        if (s1 % 2 != 0) {
            throw null;
        }
        return s;
    }

    @Override
    public final String getSecondaryName() {
        counter = (phase + 11) % 128;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        String s7 = decodeBytes(19 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                "",
                (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 88)).intern();
        int i = counter + 9;
        phase = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return s7;
    }

    @Override
    public final Class getSdkClass() {
        int s = phase = (counter + 77) % 128;
        Class<Presage> c = Presage.class;
        int s1 = s + 119;
        counter = s1 % 128;
        if (s1 % 2 != 0) {
            throw null;
        }
        return c;
    }

    // Decodes character pairs through a square lookup grid
    private static String decodeBytes(int len, String str, byte baseChar) {
        char[] str2 = (char[]) (str != null ? str.toCharArray() : str);
        String result;
        synchronized (PairDecodeState.lock) {
            char[] grid = table;
            char size = gridSize;
            char[] exchangedChars = new char[len];
            if (len % 2 != 0) {
                len--;
                exchangedChars[len] = (char) (str2[len] - baseChar);
            }
            if (len > 1) {
                PairDecodeState.index = 0;
                while (true) {
                    int index = PairDecodeState.index;
                    if (index >= len) {
                        break;
                    }
                    PairDecodeState.first = str2[index];
                    PairDecodeState.second = str2[PairDecodeState.index + 1];
                    if (PairDecodeState.first == PairDecodeState.second) {
                        exchangedChars[PairDecodeState.index] = (char) (PairDecodeState.first - baseChar);
                        exchangedChars[PairDecodeState.index + 1] = (char) (PairDecodeState.second - baseChar);
                    } else {
                        PairDecodeState.firstRow = PairDecodeState.first / size;
                        PairDecodeState.firstCol = PairDecodeState.first % size;
                        PairDecodeState.secondRow = PairDecodeState.second / size;
                        PairDecodeState.secondCol = PairDecodeState.second % size;
                        if (PairDecodeState.firstCol == PairDecodeState.secondCol) {
                            PairDecodeState.firstRow = androidx.graphics.shapes.b_2.a(PairDecodeState.firstRow, size, 1, size);
                            PairDecodeState.secondRow = androidx.graphics.shapes.b_2.a(PairDecodeState.secondRow, size, 1, size);
                            int firstPos = PairDecodeState.firstRow * size + PairDecodeState.firstCol;
                            int secondPos = PairDecodeState.secondRow * size + PairDecodeState.secondCol;
                            int out = PairDecodeState.index;
                            exchangedChars[out] = grid[firstPos];
                            exchangedChars[out + 1] = grid[secondPos];
                        } else if (PairDecodeState.firstRow == PairDecodeState.secondRow) {
                            PairDecodeState.firstCol = androidx.graphics.shapes.b_2.a(PairDecodeState.firstCol, size, 1, size);
                            PairDecodeState.secondCol = androidx.graphics.shapes.b_2.a(PairDecodeState.secondCol, size, 1, size);
                            int firstPos = PairDecodeState.firstRow * size + PairDecodeState.firstCol;
                            int secondPos = PairDecodeState.secondRow * size + PairDecodeState.secondCol;
                            int out = PairDecodeState.index;
                            exchangedChars[out] = grid[firstPos];
                            exchangedChars[out + 1] = grid[secondPos];
                        } else {
                            int firstPos = PairDecodeState.firstRow * size + PairDecodeState.secondCol;
                            int secondPos = PairDecodeState.secondRow * size + PairDecodeState.firstCol;
                            int out = PairDecodeState.index;
                            exchangedChars[out] = grid[firstPos];
                            exchangedChars[out + 1] = grid[secondPos];
                        }
                    }
                    PairDecodeState.index += 2;
                }
            }
            result = new String(exchangedChars);
        }
        return result;
    }

    public static final class OguryNameProbe extends AdapterBase {

        private static int phase = 1;
        private static char key1 = '\uebd9';
        private static char key0 = '\u2f16';
        private static char key3 = '\u17e2';
        private static int counter;
        private static char key2 = '\ub904';

        @Override
        public final String getPrimaryName() {
            phase = (counter + 123) % 128;
            String str = decode("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 5)
                    .intern();
            counter = (phase + 39) % 128;
            return str;
        }

        @Override
        public final ProbeResult createProvider() {
            OguryAdapter adapter = new OguryAdapter(getPrimaryName());
            int i = counter + 17;
            phase = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return adapter;
        }

        @Override
        public final String getSecondaryName() {
            phase = (counter + 89) % 128;
            String str = decode("",
                    24 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
            phase = (counter + 43) % 128;
            return str;
        }

        @Override
        public final Class getSdkClass() {
            int i = phase + 101;
            counter = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            return OguryReward.class;
        }

        // 16-round block decryption over pairs of chars
        private static String decode(String s, int length) {
            char[] cs = (char[]) (s != null ? s.toCharArray() : s);
            synchronized (BlockDecodeState.lock) {
                char[] result = new char[cs.length];
                BlockDecodeState.index = 0;
                char[] block = new char[2];
                while (true) {
                    int index = BlockDecodeState.index;
                    if (index >= cs.length) {
                        return new String(result, 0, length);
                    }
                    block[0] = cs[index];
                    index++;
                    block[1] = cs[index];
                    int sum = 58224;
                    for (int round = 0; round < 16; round++) {
                        char high = block[1];
                        char low = block[0];
                        char next = (char) (high - (low + sum ^ (low << 4) + key0 ^ (low >>> 5) + key1));
                        block[1] = next;
                        int mixed = next + sum ^ (next << 4) + key2;
                        block[0] = (char) (low - ((next >>> 5) + key3 ^ mixed));
                        sum -= 40503;
                    }
                    int out = BlockDecodeState.index;
                    result[out] = block[0];
                    result[out + 1] = block[1];
                    BlockDecodeState.index = out + 2;
                }
            }
        }
    }
}
