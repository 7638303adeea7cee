// Stand-in for SafeDK's brand-safety touch detection (com.safedk.android.analytics.brandsafety.DetectTouchUtils),
// an outside SDK that is not served: ad views report each touch to it; it logs the touch's SDK and action.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public final class DetectTouchUtils {
    private DetectTouchUtils() {}

    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
        if (event != null) Log.v("SafeDK", "touch " + event.getActionMasked() + " on " + sdkPackage + " view");
    }
}
