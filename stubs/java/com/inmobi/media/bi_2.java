package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Stand-in for an internal class of the InMobi SDK (not served): {@link #b} is the OK of an ad's
 * JavaScript alert, which confirms the alert to the page.
 */
public final class bi_2 {
    public static void b(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }
}
