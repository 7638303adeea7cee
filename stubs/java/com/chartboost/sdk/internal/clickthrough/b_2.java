package com.chartboost.sdk.internal.clickthrough;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for an internal class of the Chartboost SDK (not served): {@link #a} opens a click-through
 * address outside the app; false when no app can open it.
 */
public final class b_2 {
    public static boolean a(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
