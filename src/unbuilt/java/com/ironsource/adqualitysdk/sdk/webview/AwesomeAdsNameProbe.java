/*
 * Reports two names decoded from static tables, a ShortStringProvider wrapping the primary name,
 * and the AwesomeAds class literal. Each method sets cursorF or cursorG modulo 128 from the other,
 * then checks the parity of a further sum before returning. Both name methods pass decodeShorts
 * near-constant arguments. decodeShorts keeps its loop state in DecodeState2 and holds that
 * class's lock throughout.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import tv.superawesome.sdk.publisher.AwesomeAds;

public final class AwesomeAdsNameProbe extends AdapterBase {

    private static int cursorF = 1;
    private static int cursorG;
    private static short[] encodedShorts = null;
    private static byte[] encodedBytes;
    private static int keyInt = 506182778;
    private static int seedInt = -119025058;
    /**
     * shiftInt is added to lengthDelta to give the output length, and seedInt offsets every table
     * position decodeShorts reads.
     */
    private static int shiftInt = 4;

    static {encodedBytes = new byte[]{};}

    @Override
    public final String getPrimaryName() {
        cursorF = (cursorG + 29) % 128;
        short v10 = (short) (TextUtils.lastIndexOf("", '0') + 1);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // The sign comparisons reduce framework values to -1, 0 or 1, so each argument is a
        // constant nudged by at most one. If the zoom controls timeout is positive, lengthDelta is
        // 8 and the output length is 8 + 4 = 12.
        String s5 = decodeShorts(v10, (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 506182662,
                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 7,
                119025097 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                (byte) TextUtils.indexOf("", "", 0)).intern();
        int var9 = cursorG + 81;
        cursorF = var9 % 128;
        if (var9 % 2 == 0) {
            throw null;
        }
        return s5;
    }

    @Override
    public final ProbeResult createProvider() {
        ShortStringProvider s = new ShortStringProvider(getPrimaryName());
        cursorF = (cursorG + 115) % 128;
        return s;
    }

    @Override
    public final String getSecondaryName() {
        cursorF = (cursorG + 53) % 128;
        short v10 = (short) KeyEvent.normalizeMetaState(0);
        float complexToFloat = TypedValue.complexToFloat(0);
        int i = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 506182662;
        int i1 = 36 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        String s5 = decodeShorts(v10, i, i1, 119025059 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                (byte) (48 - AndroidCharacter.getMirror('0'))).intern();
        int var92 = cursorF + 109;
        cursorG = var92 % 128;
        if (var92 % 2 != 0) {
            throw null;
        }
        return s5;
    }

    @Override
    public final Class getSdkClass() {
        // Starting from cursorF = 1, cursorG becomes 24 and the parity sum is 141, which is odd,
        // so the class literal is returned.
        int s = cursorG = (cursorF + 23) % 128;
        Class<AwesomeAds> c = AwesomeAds.class;
        int var9 = s + 117;
        cursorF = var9 % 128;
        if (var9 % 2 == 0) {
            throw null;
        }
        return c;
    }

    // Each char is the previous one plus a key-mixed table entry read backwards
    private static String decodeShorts(short cryptInt, int charOffset, int lengthDelta, int index, byte xorInt) {
        String result;
        synchronized (DecodeState2.lock) {
            StringBuilder sb = new StringBuilder();
            int shift = shiftInt;
            // A sum of exactly -1 acts as a sentinel: the length is then read from the table at
            // seedInt + index, and extra becomes 1 so the start position moves up by one.
            int charsLen = lengthDelta + shift;
            int extra;
            if (charsLen == -1) {
                extra = 1;
            } else {
                extra = 0;
            }
            if (extra != 0) {
                byte[] bytes = encodedBytes;
                if (bytes != null) {
                    // The byte table takes precedence, and encodedShorts is read only when
                    // encodedBytes is null; the loop keeps the same rule. The byte cast keeps this
                    // length within -128..127.
                    charsLen = (byte) (bytes[seedInt + index] + shift);
                } else {
                    charsLen = (short) (encodedShorts[seedInt + index] + shift);
                }
            }
            // A length of zero or less skips decoding and yields an empty string.
            if (charsLen > 0) {
                // The walk starts at index + charsLen - 2 + seedInt + extra and moves down one
                // entry per char. For 12 chars with extra 0, it reads 11 entries ending at index +
                // seedInt.
                DecodeState2.keyInt = index + charsLen - 2 + seedInt + extra;
                DecodeState2.xorInt = xorInt;
                // The first char adds the class field keyInt, not DecodeState2.keyInt, to
                // charOffset, cut to 16 bits.
                sb.append(DecodeState2.current = (char) (charOffset + keyInt));
                DecodeState2.previous = DecodeState2.current;
                DecodeState2.cryptInt = 1;
                while (DecodeState2.cryptInt < charsLen) {
                    byte[] bytes = encodedBytes;
                    if (bytes != null) {
                        byte b = bytes[DecodeState2.keyInt--];
                        // cryptInt is added before the XOR, and the sum is narrowed back to a
                        // byte, so it wraps within -128..127 before mixing.
                        DecodeState2.current = (char) (DecodeState2.previous + ((byte) (b + cryptInt) ^ DecodeState2.xorInt));
                    } else {
                        short s2 = encodedShorts[DecodeState2.keyInt--];
                        DecodeState2.current = (char) (DecodeState2.previous + ((short) (s2 + cryptInt) ^ DecodeState2.xorInt));
                    }
                    sb.append(DecodeState2.current);
                    DecodeState2.previous = DecodeState2.current;
                    DecodeState2.cryptInt++;
                }
            }
            result = sb.toString();
        }
        return result;
    }
}
