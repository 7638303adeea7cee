/*
 * Supplies the descriptor for one ad SDK. getAdapterClass returns the imported SDK entry class,
 * the two name getters rebuild strings from the static tables through decode, and createAdapter
 * wraps the primary name in a new IronSourceAdapter. flowState and flowCounter are static counters
 * that every method updates modulo 128, and their parity picks the branch some methods take. Each
 * name is interned, so repeated calls share one String instance.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.mediationsdk.IronSource;

public final class IronSourceDecoder extends AdapterBase {
    private static int flowState = 1;
    /**
     * Added to the i2 argument of decode to give the output length; a sum of -1 means the length
     * is read from a table instead.
     */
    private static int lengthOffset = 78;
    private static byte[] byteTable = new byte[0];
    /**
     * Read only when byteTable is null, both for the stored length and for the char deltas.
     */
    private static short[] shortTable = null;
    /**
     * Added to the i argument of decode to form the first output char, which does not come from a
     * table.
     */
    private static int charBase = 603558937;
    /**
     * Added to the i3 argument of decode to turn it into a table position.
     */
    private static int indexOffset = 562498145;
    private static int flowCounter = 0;

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final ProbeResult createAdapter() {
        // getPrimaryName runs first, so building an adapter also updates the shared counters.
        IronSourceAdapter ironSourceAdapter = new IronSourceAdapter(getPrimaryName());
        // Only the counter changes here; the returned adapter does not depend on it.
        flowState = (flowCounter + 23) % 128;
        return ironSourceAdapter;
    }

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final String getPrimaryName() {
        int i = flowCounter + 95;
        flowState = i % 128;
        // The parity of i picks which argument set is built; for example, with flowCounter at 0, i
        // is 95, which is odd, so the second set below runs.
        if (i % 2 == 0) {
            short blue = (short) Color.blue(0);
            int i2 = -603558832 >>> View.combineMeasuredStates(0, 0);
            int bitsPerPixel = 16 % ImageFormat.getBitsPerPixel(0);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            return decode((short) (blue), (int) (i2), (int) (bitsPerPixel), (int) (-562498107 % (elapsedCpuTime < 0 ? -1 : (elapsedCpuTime == 0 ? 0 : 1))), (byte) View.MeasureSpec.makeMeasureSpec(0, 1)).intern();
        }
        short blue2 = (short) Color.blue(0);
        int i3 = -603558832 - View.combineMeasuredStates(0, 0);
        int bitsPerPixel2 = ImageFormat.getBitsPerPixel(0) - 67;
        long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
        return decode((short) (blue2), (int) (i3), (int) (bitsPerPixel2), (int) (-562498107 - (elapsedCpuTime2 < 0 ? -1 : (elapsedCpuTime2 == 0 ? 0 : 1))), (byte) View.MeasureSpec.makeMeasureSpec(0, 0)).intern();
    }

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final Class getAdapterClass() {
        int i = flowCounter + 11;
        flowState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return IronSource.class;
    }

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final String getSecondaryName() {
        flowCounter = (flowState + 79) % 128;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        short s = (short) (-1 - (packedPositionForChild < 0 ? -1 : packedPositionForChild == 0 ? 0 : 1));
        int argb = -603558838 - Color.argb(0, 0, 0, 0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The length argument is the sign of elapsedRealtime minus 41, and the key byte is the
        // double-tap timeout shifted right by 16.
        String intern = decode(s, (int) (argb), (int) (elapsedRealtime < 0 ? -1 : (elapsedRealtime == 0 ? 0 : 1)) - 41, (int) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) - indexOffset), (byte) (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
        int i = flowCounter + 33;
        flowState = i % 128;
        if (i % 2 == 0) {
            int i2 = 55 / 0;
        }
        return intern;
    }

    // Rebuilds a string by walking the encoded table backwards, each char relative to the previous one.
    private static String decode(short s, int i, int i2, int i3, byte b) {
        String sb;
        // The read cursor, the previous char and the loop counter live in static fields of
        // DecodeState2, so concurrent calls would overwrite each other's state without this lock.
        synchronized (DecodeState2.lock) {
            StringBuilder sb2 = new StringBuilder();
            int i4 = lengthOffset + i2;
            // True only for the -1 sentinel; the index adjustment further down also depends on it.
            boolean z = i4 == -1;
            if (z) {
                short[] sArr = shortTable;
                // byteTable wins whenever it is non-null, the same rule the loop below follows.
                if (byteTable != null) {
                    i4 = (byte) (byteTable[i3 + indexOffset] + lengthOffset);
                } else {
                    i4 = (short) (sArr[i3 + indexOffset] + lengthOffset);
                }
            }
            // A zero or negative length skips all work and returns an empty string.
            if (i4 > 0) {
                // The walk starts at the top of the encoded run and moves down. Example: with i3 +
                // indexOffset at 10 and length 4, the start is 12 and entries 12, 11, 10 are read;
                // when the length came from the table the start is 13, which skips the length
                // entry at 10.
                DecodeState2.index = (i3 + i4) - 2;
                DecodeState2.index = DecodeState2.index + indexOffset;
                DecodeState2.index = DecodeState2.index + (z ? 1 : 0);
                DecodeState2.key = b;
                DecodeState2.current = (char) (i + charBase);
                sb2.append(DecodeState2.current);
                DecodeState2.previous = DecodeState2.current;
                DecodeState2.counter = 1;
                // The counter starts at 1 because the first char is already appended, so exactly
                // length - 1 table entries are read.
                while (DecodeState2.counter < i4) {
                    byte[] bArr = byteTable;
                    if (bArr != null) {
                        byte b2 = bArr[DecodeState2.index];
                        DecodeState2.index--;
                        // Each char is the previous one plus ((entry + s) cut to a byte) XOR key,
                        // and the char cast wraps the sum modulo 65536.
                        DecodeState2.current = (char) (DecodeState2.previous + (((byte) (b2 + s)) ^ DecodeState2.key));
                    } else {
                        short s2 = shortTable[DecodeState2.index];
                        DecodeState2.index--;
                        DecodeState2.current = (char) (DecodeState2.previous + (((short) (s2 + s)) ^ DecodeState2.key));
                    }
                    sb2.append(DecodeState2.current);
                    DecodeState2.previous = DecodeState2.current;
                    DecodeState2.counter++;
                }
            }
            sb = sb2.toString();
        }
        return sb;
    }
}
