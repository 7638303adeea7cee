/*
 * Rebuilds strings from static lookup tables and uses them as stored values and as a separator.
 * The static initializer fills the tables with initTables and then runs one decode. The
 * constructor decodes three strings into decodedA, decodedB and decodedC, and accessors return
 * them. concatWithDecoded and concatWithDecodedA join a stored string to a caller's string through
 * concat. The static counters stateA and stateB are rewritten on most calls, and their parity
 * selects branches.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.ViewConfiguration;

public final class StringDecryptor {
    private String decodedA;
    private String decodedB;
    private String decodedC;
    /**
     * Hold the per-char deltas that decodeString reads; byteTable is used whenever it is non-null,
     * and shortTable otherwise.
     */
    private static short[] shortTable;
    private static byte[] byteTable;
    /**
     * tableIndex, tableKey and offsetBase are set only by initTables. They shift the length, the
     * start index and the first char inside decodeString.
     */
    private static int tableIndex;
    private static int tableKey;
    private static int offsetBase;
    private static int stateA;
    private static int stateB = 1;

    static {
        // Must run first, because the decode below reads the tables and offsets that initTables
        // sets.
        initTables();
        long t = android.os.SystemClock.currentThreadTimeMillis();
        // The result is interned and otherwise discarded.
        decodeString(
                (short)(((t<-1L?-1:(t==-1L?0:1))) -1),
                -1632032543 - (android.os.Process.myPid() >> 22),
                ((ViewConfiguration.getKeyRepeatTimeout() >> 16) -39),
                (301491334 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                (byte)(4 - (android.os.Process.myTid() >> 22))
        ).intern();
        stateB = (stateA + 29) % 128;
    }

    /**
     * Each result is interned before it is stored; the fourth decode at the end keeps only its
     * interned copy.
     */
    public StringDecryptor() {
        short shortVal1 = ((short) (-1 - android.view.MotionEvent.axisFromString("")));
        int intA = -1632032488 - (android.view.ViewConfiguration.getLongPressTimeout() >> 16);
        int intB = android.text.TextUtils.indexOf("", '0') -18;
        int intC = 301491218 - (android.view.ViewConfiguration.getKeyRepeatDelay() >> 16);
        float zeroFloat = android.graphics.PointF.length(0.0f, 0.0f);
        byte byteVal1 = (byte) ((zeroFloat>0.0f?1:(zeroFloat==0.0f?0:-1)) - 78);
        decodedA = decodeString(shortVal1, intA, intB, intC, byteVal1).intern();

        short shortVal2 = ((short) android.text.TextUtils.indexOf("", "", 0));
        int someOffset = android.text.TextUtils.getOffsetAfter("", 0);
        int intF = someOffset -1632032488;
        int intD = -19 - android.graphics.Color.green(0);
        int intE = 301491253 + android.os.Process.getGidForName("");
        float zeroFloat2 = android.util.TypedValue.complexToFloat(0);
        byte byteVal2 = (byte) ((zeroFloat2>0.0f?1:(zeroFloat2==0.0f?0:-1)) - 14);
        decodedB = decodeString(shortVal2, intF, intD, intE, byteVal2).intern();

        short shortVal3 = (short) android.view.View.resolveSize(0, 0);
        float zeroFloat3 = android.util.TypedValue.complexToFraction(0, 0, 0);
        int intI = -1632032488 - (zeroFloat3>0.0f?1:(zeroFloat3==0.0f?0:-1));
        int intG = -19 - android.view.View.getDefaultSize(0, 0);
        int intH = 301491285 - android.graphics.ImageFormat.getBitsPerPixel(0);
        byte byteVal3 = (byte) (103 - android.graphics.Color.red(0));
        decodedC = decodeString(shortVal3, intI, intG, intH, byteVal3).intern();

        short shortVal4 = (short) (android.view.View.MeasureSpec.getSize(0));
        int intL = -1632032476 + (android.view.ViewConfiguration.getFadingEdgeLength() >> 16);
        long longVal = android.view.ViewConfiguration.getGlobalActionKeyTimeout();
        int intJ = (longVal<0?-1:(longVal==0.0?0:1)) -40;
        float zeroFloat4 = android.util.TypedValue.complexToFloat(0);
        int intK = 301491320 - (zeroFloat4>0.0f?1:(zeroFloat4==0.0f?0:-1));
        byte byteVal4 = (byte) (75 - (android.view.ViewConfiguration.getScrollBarSize() >> 8));
        decodeString(shortVal4, intL, intJ, intK, byteVal4).intern();
    }

    // Rebuilds a string from the lookup tables: each char is the previous one plus a keyed table value
    private static String decodeString(short shortVal, int a, int b, int c, byte byteVal) {
        // The loop state lives in DecodeState2 static fields, so the lock serialises decodes
        // across threads.
        synchronized (DecodeState2.lock) {
            StringBuilder sb = new StringBuilder();
            int localShort = tableIndex;
            // localInt is the output length, tableIndex + b. Only when it equals -1 is the length
            // read from the table at tableKey + c instead. With tableIndex 54, b = -55 gives -1
            // and takes the table path, while b = -40 gives a length of 14 directly.
            int localInt = localShort + b;
            boolean flag = localInt == -1;
            if (flag) {
                if (byteTable != null) {
                    localInt = (byte) (byteTable[tableKey + c] + localShort);
                } else {
                    short localValue = shortTable[tableKey + c];
                    localInt = (short) (localValue + localShort);
                }
            }

            // A length of zero or less leaves sb empty, and an empty string is returned.
            if (localInt > 0) {
                int startIndex = localInt;
                int localNum = c;
                // The table is walked downward from this index. With length 3, flag false and c +
                // tableKey equal to 10, it starts at 11 and reads entries 11 and then 10 for the
                // second and third chars.
                DecodeState2.index = localNum + startIndex - 2 + tableKey + (flag?1:0);
                DecodeState2.key = byteVal;
                // The first char comes from a + offsetBase alone, cut to 16 bits; no table entry
                // is read for it.
                int localValue = a + offsetBase;
                DecodeState2.current = (char) localValue;
                sb.append(DecodeState2.current);
                DecodeState2.previous = DecodeState2.current;

                for (DecodeState2.counter = 1; DecodeState2.counter < startIndex; ++DecodeState2.counter) {
                    if (byteTable != null) {
                        short val = (short) (byteTable[DecodeState2.index--]);
                        byte temp = (byte) (val + shortVal);
                        // Each later char is the previous char plus the entry, shifted by
                        // shortVal, narrowed to byte and XORed with key. An error in one char
                        // therefore carries into every char after it.
                        val = (short) (DecodeState2.previous + (temp ^ DecodeState2.key));
                        DecodeState2.current = (char) val;
                    } else {
                        short val = (short) (shortTable[DecodeState2.index--]);
                        // The same step for the short table, narrowed to short instead of byte.
                        short temp = (short) (val + shortVal);
                        val = (short) (DecodeState2.previous + (temp ^ DecodeState2.key));
                        DecodeState2.current = (char) val;
                    }
                    sb.append(DecodeState2.current);
                    DecodeState2.previous = DecodeState2.current;
                }
            }
            return sb.toString();
        }
    }

    /**
     * Sets the offsets and tables that decodeString reads; calling it again resets them to these
     * values.
     */
    public static void initTables() {
        tableKey = -301491218;
        tableIndex = 54;
        offsetBase = 1632032592;
        byteTable = new byte[]{};
    }

    /**
     * Decodes and returns one interned string, updating stateA before and after.
     */
    public static String getDecodedName() {
        stateA = (stateB + 65) % 128;
        short shortVal = (short) (android.text.TextUtils.indexOf("", "", 0));
        int a1 = android.graphics.Color.red(0) - 1632032476;
        int a2 = android.widget.ExpandableListView.getPackedPositionGroup(0L) - 39;
        int a3 = 75 - (android.view.ViewConfiguration.getFadingEdgeLength() >> 16) +301491245;
        float zeroFloat = android.util.TypedValue.complexToFraction(0, 0, 0);
        byte byteVal = (byte) (75 + (zeroFloat>0.0f?1:(zeroFloat==0.0f?0:-1)));
        String name = decodeString(shortVal, a1, a2, a3, byteVal).intern();
        stateA = (stateB + 119) % 128;
        return name;
    }

    /**
     * Returns the decodedA built by the constructor; the parity of the new stateB picks the
     * branch.
     */
    public final String getDecodedA() {
        stateB = (stateA + 77) % 128;
        boolean flag = ((stateB)%2!=0);
        if (flag) {
            return decodedA;
        } else {
            int unused = 54 / 0;
            return decodedA;
        }
    }

    /**
     * Joins decodedB and str through concat, then updates stateA, whose parity decides whether the
     * result is returned.
     */
    public final String concatWithDecoded(String str) {
        stateB = (stateA + 23) % 128;
        String decodedStr = decodedB;
        String resultStr = concat(decodedStr, str);
        stateA = (stateB + 63) % 128;
        boolean flag = ((stateA)%2!=0);
        if (flag) {
            throw null;
        }
        return resultStr;
    }

    /**
     * Joins decodedA and str through concat; the parity of the new stateB picks the branch.
     */
    public final String concatWithDecodedA(String str) {
        stateB = (stateA + 7) % 128;
        boolean flag = ((stateB)%2!=0);
        if (flag) {
            return concat(decodedA, str);
        } else {
            concat(decodedA, str);
            throw null;
        }
    }

    /**
     * Returns the decodedC set in the constructor once the updated stateA passes its parity check.
     */
    public final String getDecodedC() {
        stateA = (stateB + 49) % 128;
        boolean flag = ((stateA)%2!=0);
        if (flag) {
            throw null;
        }
        String value = decodedC;
        stateA = (stateB + 53) % 128;
        return value;
    }

    // Joins both parts (null counts as empty) with a decoded separator in between
    private static String concat(String str1, String str2) {
        StringBuilder sb = new StringBuilder();
        String a;
        if (str1 != null) {
            stateB = (stateA + 69) % 128;
            a = str1;
        } else {
            a = "";
        }
        // The separator is decoded again on every call and always sits between the two parts, even
        // when both are null.
        short shortVal = ((short) android.view.KeyEvent.keyCodeFromString(""));
        int intA = -1632032545 - android.widget.ExpandableListView.getPackedPositionType(0);
        int intB = android.graphics.ImageFormat.getBitsPerPixel(0) - 52;
        int intC = 301491334 + android.graphics.Color.green(0);
        byte byteVal = (byte) (-96 - android.graphics.Color.blue(0));
        String mid = decodeString(shortVal, intA, intB, intC, byteVal).intern();
        sb.append(a);
        sb.append(mid);
        String b;
        if (str2 != null) {
            b = str2;
        } else {
            b = "";
        }
        sb.append(b);
        String result = sb.toString();
        stateB = (stateA + 65) % 128;
        return result;
    }
}
