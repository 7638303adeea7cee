/*
 * Decides from the current Unity activity's display metrics whether the device should count as a
 * tablet, estimating the physical screen diagonal in inches and the long-to-short side ratio and
 * logging both under the screen_info tag.
 */
package com.lorrafen.sudoku;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.Keep;

import com.unity3d.player.UnityPlayer;

public class SudokuCoreExtension {
    @Keep
    public static boolean IsTablet() {
        Activity activity = UnityPlayer.currentActivity;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        float x = (dm.widthPixels / dm.xdpi) * (dm.widthPixels / dm.xdpi);
        float y = (dm.heightPixels / dm.ydpi) * (dm.heightPixels / dm.ydpi);
        double xd = dm.xdpi;
        double yd = dm.ydpi;

        float ar;
        // Long side over short side, so the ratio is the same in portrait and landscape.
        if (dm.heightPixels > dm.widthPixels) {
            ar = (float) dm.heightPixels / dm.widthPixels;
        } else {
            ar = (float) dm.widthPixels / dm.heightPixels;
        }

        // Example: 1080x2400 pixels at 400 dpi gives 2.7 and 6.0 inches, a diagonal near 6.58 and
        // a ratio near 2.22, so the result is false.
        double screenInches = Math.sqrt(x + y);

        String log = String.format("xdpi: %f,  ydpi: %f, w: %d, h: %d, aspect: %f, diagonal: %f", xd, yd, dm.widthPixels, dm.heightPixels, ar, screenInches);
        Log.d("screen_info", log);
        // a large diagonal or a squarish screen counts as a tablet
        return screenInches >= 7.8f || ar <= 1.5f;
    }
}
