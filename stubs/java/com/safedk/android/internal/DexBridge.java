// Stand-in for SafeDK's bridge (com.safedk.android.internal.DexBridge), an outside SDK that is not served:
// SafeDK's build step calls it before the Application's onCreate; it logs the start.
package com.safedk.android.internal;

import android.app.Application;
import android.util.Log;

public final class DexBridge {
    private DexBridge() {}

    public static void appClassOnCreateBefore(Application app) {
        Log.d("SafeDK", "onCreate before: " + app.getClass().getName());
    }
}
