/*
 * Builds a JSON-style string of RAM figures, with available, total and threshold amounts and a
 * low-memory flag, from a context held by a shared instance.
 */
package com.lorrafen.sudoku.unity;

import androidx.compose.runtime.snapshots.l;
import androidx.media3.exoplayer.audio.c0_2;

import core.BlockCipher;

import java.util.Locale;

import memory.RamInfo;
import memory.RamInfoUtils;

public class SudokuUtils {
    public static String GetMemoryParams() {
        final RamInfo ramInfo = RamInfoUtils.getRamInfo(((BlockCipher) BlockCipher.holder.getInstance()).context);
        // Each amount is integer-divided by 1,000,000, so 3,456,789,012 becomes 3456.
        final long n = ramInfo.available / 1000000L;
        final long n2 = ramInfo.total / 1000000L;
        final long n3 = ramInfo.threshold / 1000000L;
        final boolean b = ramInfo.isLowMemory;
        final Locale us = Locale.US;
        final StringBuilder builder = l.b(n, "{\"available\":", ",\"total\":");
        builder.append(n2);
        c0_2.c(builder, ",\"threshold\":", n3, ",\"isLowMemory\":");
        return androidx.appcompat.app.d.a(builder, b, "}");
    }
}
