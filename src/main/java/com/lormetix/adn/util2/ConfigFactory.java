/*
 * Reads facts about the host app from a Context: APK size, label, launcher icon as a Bitmap, the
 * system flag, and whether the app is the default home app. Label and icon resource ids, the label
 * string and the home-app answer are cached in static fields after a successful lookup, so later
 * calls skip the package queries.
 */
package com.lormetix.adn.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;

public abstract class ConfigFactory {

    /**
     * Returns the length of the installed APK at sourceDir. A null context or any lookup failure
     * gives 0, as does a missing file, because File.length returns 0 for one.
     */
    public static long getApkSize(Context context) {
        if (context == null) {
            return 0;
        }

        long apkSize = 0;
        try {
            PackageManager manager = context.getApplicationContext().getPackageManager();
            ApplicationInfo ai = manager.getApplicationInfo(context.getPackageName(), 0);
            String source = ai.sourceDir;
            File file = new File(source);
            apkSize = file.length();
        } catch (Exception e) {
            e.getMessage();
        }
        return apkSize;
    }

    public static String appName;

    public static int labelResId;

    /**
     * Once appName is set, it is returned whatever context is passed. A missing or non-positive
     * label resource gives null and leaves appName unset, so the next call tries again.
     */
    public static String getAppName(Context context) {
        if (appName != null) return appName;

        if (labelResId <= 0) {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) return null;
            labelResId = info.labelRes;
            if (labelResId <= 0) return null;
        }
        appName = context.getString(labelResId);
        return appName;
    }

    public static int iconResId;

    public static Bitmap getAppIcon(Context context) {
        if (iconResId <= 0) {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) return null;
            iconResId = info.icon;
            if (iconResId <= 0) return null;
        }

        Drawable drawable;
        try {
            drawable = context.getDrawable(iconResId);//requires API 21
            if (drawable == null) {
                // Clears the cached id so a later call looks it up again.
                iconResId = 0;
                return null;
            }

            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                return bitmapDrawable.getBitmap();
            }

            // Drawables that are not bitmaps, such as vectors, are drawn onto a new ARGB bitmap at
            // their intrinsic size. A drawable with no intrinsic size makes createBitmap throw,
            // and the catch turns that into null.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isSystemApp(Context context) {
        if (context == null) return false;
        // True when FLAG_SYSTEM is set, meaning the app is installed on the system image.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static Boolean cachedIsHomeApp;

    /**
     * Resolves the default ACTION_MAIN/CATEGORY_HOME activity and compares its package with this
     * app's. Only a completed resolution is cached, so an empty package name or a thrown error
     * returns false and is retried on the next call.
     */
    public static boolean isHomeApp(Context context) {
        if (context == null) return false;

        if (cachedIsHomeApp != null) {
            return cachedIsHomeApp;
        }

        final String pkg = context.getApplicationInfo().packageName;
        if (!TextUtils.isEmpty(pkg)) {
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            try {
                ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
                if (info == null || info.activityInfo == null) {
                    cachedIsHomeApp = false;
                } else {
                    cachedIsHomeApp = pkg.equals(info.activityInfo.packageName);
                }
                return cachedIsHomeApp;
            } catch (Throwable t) {
            }
        }
        return false;
    }
}
