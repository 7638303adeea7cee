// Stand-in for SafeDK's log (com.safedk.android.utils.Logger), an outside SDK that is not served: the
// calls that SafeDK's build step wraps around the program's own calls write their line to the log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
