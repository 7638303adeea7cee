/*
 * Reads the telemetry control info extra from an Intent with the typed getParcelableExtra
 * overload, which checks the class.
 */
package app.activity;

import android.content.Intent;

import com.inmobi.media.lb_2;

public final class ControlInfoExtras {
    public static Object getTelemetryControlInfo(Intent intent) {
        return intent.getParcelableExtra("lpTelemetryControlInfo", lb_2.class);
    }
}
