/*
 * Reports device memory as available/total megabytes, read from ActivityManager.MemoryInfo through
 * the current Unity activity's application context.
 */
package com.lorrafen.edm;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Keep;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

@Keep
public final class RamUtils {

    @Keep
    public static String getRamUsage() {
        final Context appCtx = UnityPlayer.currentActivity.getApplicationContext();
        final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        final ActivityManager activityManager = (ActivityManager) appCtx.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        final Locale locale = Locale.US;
        return toMB(mi.availMem) + "/" + toMB(mi.totalMem);
    }

    private static String toMB(final long bytes) {
        // Divides by 1,048,576 and rounds to whole megabytes with US formatting, so 3,221,225,472
        // bytes become "3072".
        return String.format(Locale.US, "%.0f", bytes / 1_048_576d);
    }
}
