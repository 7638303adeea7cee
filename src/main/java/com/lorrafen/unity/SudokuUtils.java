/*
 * Static helpers, callable from Unity, that check whether another app is installed and launch it.
 * Both read a package name from the scheme key of a JSON parameter string. Both use the activity
 * that TemplateActivity.onCreate stores in the static field, and they return false before it is
 * set or when scheme is absent.
 */
package com.lorrafen.unity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.lorrafen.template.TemplateActivity;
import com.safedk.android.utils.Logger;

import unity.bridge.JsonParams;

public class SudokuUtils {
    @Nullable
    public static TemplateActivity activity = null;


    @Keep
    public static boolean IsAppInstalled(String jsonParams) {
        final Context context = activity;
        if (context != null) {
            try {
                final JsonParams params = JsonParams.parse(jsonParams, "couldn't parse rate params");
                if (params.hasValue("scheme")) {
                    final String scheme = params.getString("scheme");
                    // For a package that is not installed this throws NameNotFoundException, which
                    // leads to false; reaching the return means the package exists.
                    context.getPackageManager().getPackageInfo(scheme, PackageManager.GET_ACTIVITIES);

                    return true;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            } catch (RuntimeException exception) {
                // Parse errors and other runtime failures are printed and also lead to false.
                exception.printStackTrace();
            }
        }

        return false;
    }

    @Keep
    public static boolean OpenApp(String jsonParams) {
        final Context context = activity;
        if (context != null) {
            // Unlike IsAppInstalled, nothing here catches an exception thrown while parsing, so it
            // reaches the caller.
            final JsonParams params = JsonParams.parse(jsonParams, "couldn't parse rate params");
            if (params.hasValue("scheme")) {
                final String scheme = params.getString("scheme");
                // This is null when the package is missing or has no launcher activity, and false
                // is then returned.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(scheme);
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SudokuUtils.safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, launchIntent);

                    return true;
                }
            }
        }

        return false;
    }

    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
