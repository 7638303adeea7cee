/*
 * Static helpers called from the Unity side: device facts (dark mode, density, locales as JSON,
 * target SDK, install time), the notification-permission flow, status bar styling and an app
 * restart. Many helpers reach Android through an activity cached from UnityPlayer.currentActivity
 * or set in OnCreate. The permission flow shares three static fields: OnCreate registers the
 * launcher, and RequestPermission records the requested name and then either answers at once or
 * launches the system dialog. Each reported answer goes through SendPermissionRequestResult, which
 * marks the name in preferences and sends an EPermissionRequestResult event.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.gson.Gson;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import app.viewbinding.RandomDelayRunnable;

import java.util.HashMap;
import java.util.Locale;

import unity.bridge.StatEvent;

@Keep
public class EasyUtils implements IActivityListener
{
    /**
     * Log tag, and also the name of the private preferences file that holds the asked-permission
     * flags.
     */
    public static final String _Tag = "[EasyUtils]";

    private static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    /**
     * API level of Android 13, the first release where POST_NOTIFICATIONS is a runtime permission.
     */
    private static final int TIRAMISU = 33;
    /**
     * Id and name of the short-lived channel that is created and then deleted to trigger the
     * notification prompt for apps targeting below 13.
     */
    private static final String _PermissionChannel = "request_permission_channel";

    /**
     * Gates the optional debug logs; the restart runnable also reads it, through isLogs.
     */
    private static boolean _isLogs = false;
    /**
     * Name of the last permission passed to RequestPermission. The one-argument result path
     * reports under this name, so a second request made before the first answer arrives relabels
     * the first answer.
     */
    private static String _requestedPermission;
    /**
     * Cached activity, filled lazily from UnityPlayer.currentActivity or replaced in OnCreate,
     * then reused by GetActivity and GetContext.
     */
    private static Activity _unityActivity;
    /**
     * Permission launcher registered in OnCreate. It is null until then, and stays null if the
     * Unity activity is not a ComponentActivity, in which case RequestPermission reports false
     * without prompting.
     */
    private static ActivityResultLauncher<String> launcher;

    // ===
    // Interface
    // ===

    // === Device

    @Keep
    public static boolean GetIsDarkMode()
    {
        Context context = GetContext();
        // Masks out the night bits of uiMode. Only UI_MODE_NIGHT_YES counts as dark, so NIGHT_NO
        // and NIGHT_UNDEFINED both give false.
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    @Keep
    public static String GetLaunchParameters()
    {
        // Returns the JSON that IntentExtrasReader keeps for the current activity's extras, which
        // is "{}" after a pause or before any extras are read.
        return IntentExtrasReader.GetExtras();
    }

    @Keep
    public static float GetDeviceScale()
    {
        Resources resources = GetActivity().getResources();
        // Display density factor relative to 160 dpi; for example, a 480 dpi screen gives 3.0.
        return resources.getDisplayMetrics().density;
    }

    @Keep
    public static void ResetDeeplink()
    {
        // Passes straight through to the static deep link state, so GetDeeplink returns null
        // afterwards.
        DeeplinkActivityListener.ResetDeeplink();
    }

    @Keep
    public static String GetDeeplink()
    {
        return DeeplinkActivityListener.GetDeeplink();
    }

    @Keep
    public static String GetPreferredLanguagesObsolete()
    {
        Context context = GetContext();
        Configuration config = context.getResources().getConfiguration();
        LocaleListCompat languages = ConfigurationCompat.getLocales(config);
        // Comma-separated BCP 47 tags in preference order, for example "en-US,fr-FR".
        String languageTags = languages.toLanguageTags();
        return languageTags;
    }

    @Keep
    public static String GetPreferredLanguages()
    {
        Context context = GetContext();
        Configuration config = context.getResources().getConfiguration();
        LocaleListCompat languages = ConfigurationCompat.getLocales(config);

        // Builds one map per locale, kept in the system's preference order. Fields a locale lacks,
        // such as script or variant, are empty strings.
        Object[] languageInfos = new Object[languages.size()];
        for (int i = 0; i < languages.size(); i++) {
            Locale locale = languages.get(i);
            HashMap<String, Object> languageInfo = new HashMap<>();
            languageInfo.put("Code", locale.getLanguage());
            languageInfo.put("Country", locale.getCountry());
            languageInfo.put("Script", locale.getScript());
            languageInfo.put("Variant", locale.getVariant());
            languageInfos[i] = languageInfo;
        }

        HashMap<String, Object> result = new HashMap<>();
        result.put("Languages", languageInfos);

        // Output looks like {"Languages":[{"Code":"en","Country":"US","Script":"","Variant":""}]},
        // although the key order inside each object follows HashMap iteration, not insertion
        // order.
        Gson gson = new Gson();
        String json = gson.toJson(result);

        return json;
    }

    @Keep
    public static int GetTargetSdk()
    {
        Context context = GetContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The SDK level the app targets; RequestNotificationPermission compares it with the
        // device's level.
        return applicationInfo.targetSdkVersion;
    }

    // === Install date

    @Keep
    public static long GetInstallDate()
    {
        Context context = GetContext();
        // Returns -1 when the package lookup throws; otherwise returns firstInstallTime, in
        // milliseconds since the epoch.
        long result = -1;
        try
        {
            PackageInfo packageInfo = GetContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = packageInfo.firstInstallTime;
        }
        catch (PackageManager.NameNotFoundException ignored) { }
        return result;
    }

    // === Notification

    @Keep
    public static boolean IsNotificationPermissionGranted()
    {
        // Below API 33 notifications need no runtime permission, so the answer here is always
        // true.
        if (Build.VERSION.SDK_INT < TIRAMISU)
        {
            if (_isLogs)
            {
                Log.d(EasyUtils._Tag, "IsNotificationPermissionGranted: android<13 return true");
            }
            return true;
        }
        else if (Build.VERSION.SDK_INT >= TIRAMISU)
        {
            boolean granted = IsPermissionGranted(POST_NOTIFICATIONS);
            if (_isLogs)
            {
                Log.d(_Tag, "IsNotificationPermissionGranted: " + granted);
            }
            return granted;
        }
        else
        {
            NotificationManager manager = (NotificationManager) GetActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null)
            {
                if (_isLogs)
                {
                    Log.d(_Tag, "IsNotificationPermissionGranted: true");
                }
                return true;
            }
            else
            {
                if (_isLogs)
                {
                    Log.d(_Tag, "IsNotificationPermissionGranted: no NotificationManager");
                }
                return false;
            }
        }
    }

    @Keep
    public static void RequestNotificationPermission()
    {
        int targetSdk = GetTargetSdk();
        int deviceSdk = Build.VERSION.SDK_INT;
        if (_isLogs)
        {
            Log.d(_Tag, "TargetSdk: " + targetSdk + "DeviceSdk: " + deviceSdk);
        }

        // Three cases: an older device reports true at once; a device on 13 or later with a target
        // of 13 or later uses the runtime request; a device on 13 or later with a lower target
        // gets the system prompt by creating a channel.
        if (deviceSdk < TIRAMISU)
        {
            if (_isLogs)
            {
                Log.d(_Tag, "RequestNotificationPermission: android<13 return true");
            }
            SendPermissionRequestResult(POST_NOTIFICATIONS, true);
        }
        else if (targetSdk >= TIRAMISU)
        {
            if (_isLogs)
            {
                Log.d(_Tag, "RequestNotificationPermission: android 13 target sdk");
            }
            // The answer comes immediately if the permission is already granted or was already
            // asked, and otherwise arrives later through the launcher.
            RequestPermission(POST_NOTIFICATIONS);
        }
        else
        {
            if (_isLogs)
            {
                Log.d(_Tag, "RequestNotificationPermission: android 12 target sdk");
            }
            NotificationManager manager = (NotificationManager) UnityPlayer.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null)
            {
                // create notification channel for request permission
                NotificationChannel channel = new NotificationChannel(_PermissionChannel, _PermissionChannel, NotificationManager.IMPORTANCE_DEFAULT);
                // On Android 13, an app targeting a lower SDK gets the system notification prompt
                // when it creates its first channel. The channel is deleted at once, and true is
                // reported without waiting for the user's choice.
                manager.createNotificationChannel(channel);
                manager.deleteNotificationChannel(_PermissionChannel);
                if (_isLogs)
                {
                    Log.d(_Tag, "RequestNotificationPermission: create and delete channel");
                }
                SendPermissionRequestResult(POST_NOTIFICATIONS, true);
            }
            else
            {
                // No result is sent on this path, so the caller receives no
                // EPermissionRequestResult.
                if (_isLogs)
                {
                    Log.d(_Tag, "RequestNotificationPermission: no NotificationManager");
                }
            }
        }
    }

    @Keep
    public static boolean IsPermissionGranted(String permission)
    {
        Context context = GetContext();
        // Compares against PERMISSION_GRANTED, so a denied or undeclared permission gives false.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Keep
    public static void RequestPermission(String permission)
    {
        // Recorded before any branch, because both the launcher's later answer and the immediate
        // answers below report under this name.
        _requestedPermission = permission;
        if (IsPermissionGranted(permission))
        {
            if (_isLogs)
            {
                Log.d(_Tag, "RequestPermission: already granted");
            }
            SendPermissionRequestResult(true);
        }
        else
        {
            // The preferences file is named by _Tag and keyed by permission name. A true value
            // means the permission was asked before, and such a request reports false without
            // showing the dialog again.
            SharedPreferences preferences = GetActivity().getSharedPreferences(_Tag, Context.MODE_PRIVATE);
            boolean declined = preferences.getBoolean(permission, false);
            if (declined)
            {
                if (_isLogs)
                {
                    Log.d(_Tag, "RequestPermission: already declined");
                }
                SendPermissionRequestResult(false);
            }
            else if (launcher != null)
            {
                if (_isLogs)
                {
                    Log.d(_Tag, "RequestPermission: show request");
                }
                // Shows the system dialog; the user's choice comes back through the callback given
                // at registration in OnCreate.
                launcher.launch(permission);
            }
            else
            {
                if (_isLogs)
                {
                    Log.d(_Tag, "RequestPermission: no launcher");
                }
                SendPermissionRequestResult(false);
            }
        }
    }

    /**
     * Used for answers to RequestPermission, which always sets _requestedPermission first.
     */
    private static void SendPermissionRequestResult(boolean success)
    {
        SendPermissionRequestResult(_requestedPermission, success);
    }

    private static void SendPermissionRequestResult(String permission, boolean result)
    {
        if (_isLogs)
        {
            Log.d(_Tag, permission + " granted: " + result);
        }
        SharedPreferences preferences = GetActivity().getSharedPreferences(_Tag, Context.MODE_PRIVATE);
        // Stores true whatever the result, marking the permission as asked; RequestPermission
        // reads this flag on its next call.
        preferences.edit().putBoolean(permission, true).apply();

        // Reports the outcome as a StatEvent with permission and result fields.
        new StatEvent("EPermissionRequestResult")
                .put("permission", permission)
                .put("result", result)
                .send();
    }

    // ===
    // Internal
    // ===

    public static void Anr(int seconds)
    {
        // The cast to long happens before the multiply, so large second counts do not overflow
        // int; for example, 5 becomes a 5000 ms delay on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new RandomDelayRunnable(), (long) seconds * 1000);
    }

    public static boolean IsEmojiSafe() { return true; }

    private static Activity GetActivity()
    {
        // Cached once; a later change of UnityPlayer.currentActivity is picked up only when
        // OnCreate replaces the cache.
        if (_unityActivity == null)
        {
            _unityActivity = UnityPlayer.currentActivity;
        }
        return _unityActivity;
    }

    public static boolean isLogs() { return _isLogs; }

    private static Context GetContext()
    {
        Activity activity = GetActivity();
        // Throws NullPointerException if no activity is available yet.
        Context context = activity.getApplicationContext();
        return context;
    }

    public static int GetStatusBarHeight()
    {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, which leaves the height
        // at 0 pixels.
        int resourceId = UnityPlayer.currentActivity.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = UnityPlayer.currentActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Keep
    public static void SetStatusBarStyle(boolean isBlack)
    {
        // isBlack is inverted into the light flag. Color 0 is Color.TRANSPARENT, so this overload
        // never clears FLAG_LAYOUT_NO_LIMITS.
        SetStatusBarStyle(UnityPlayer.currentActivity, !isBlack, 0);
    }

    @Keep
    public static void SetStatusBarStyle(Activity activity, boolean light, @ColorInt int statusBarColor) {
        // Window changes must happen on the UI thread, so the work is posted there and this call
        // returns before it runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = activity.getWindow();
                if (window != null) {
                    // From API 35 only the icon appearance is set, and statusBarColor is not
                    // applied.
                    if (Build.VERSION.SDK_INT >= 35) {
                        setLightStatusBars(window, light);
                    } else {
                        window.setStatusBarColor(statusBarColor);
                        // For a non-transparent color, the no-limits layout flag is cleared so the
                        // window stops drawing behind the bar; a transparent color leaves the flag
                        // as it is.
                        if (statusBarColor != Color.TRANSPARENT) {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        }
                        setLightStatusBars(window, light);
                        if (Build.VERSION.SDK_INT >= 29) {
                            // Stops the system from adding its own contrast scrim, which would
                            // otherwise tint a transparent bar.
                            window.setStatusBarContrastEnforced(false);
                        }
                    }
                }
            }
        });
    }

    public static void setLightStatusBars(Window window, boolean isLight)
    {
        SetAppearanceLightStatusBars(window, isLight);
    }

    private static void SetAppearanceLightStatusBars(Window window, boolean isLight)
    {
        // If the decor view or the insets controller is null, nothing is changed.
        View decorView = window.getDecorView();
        if (decorView != null) {
            WindowInsetsControllerCompat insets = WindowCompat.getInsetsController(window, decorView);
            if (insets != null)
            {
                insets.setAppearanceLightStatusBars(isLight);
            }
        }
    }

    // === Callbacks activity and intent

    @Override
    public void OnCreate(Activity activity, Bundle savedInstanceState)
    {
        // Only Unity's own activity is cached and gets the launcher; other activities passing
        // through the wrapper are ignored.
        if (activity == UnityPlayer.currentActivity)
        {
            _unityActivity = activity;
            if (activity instanceof ComponentActivity)
            {
                ComponentActivity componentActivity = (ComponentActivity) activity;
                // AndroidX throws if registration happens after the activity reaches STARTED, so
                // it is done here in OnCreate.
                launcher = componentActivity.registerForActivityResult(
                        new ActivityResultContracts.RequestPermission(),
                        new ActivityResultForwarder()
                );
            }
        }
    }

    /**
     * Public entry for a permission answer. The Boolean is unboxed, so null throws
     * NullPointerException.
     */
    public static void onPermissionResult(Boolean isGranted)
    {
        handlePermissionResult(isGranted);
    }

    private static void handlePermissionResult(Boolean isGranted)
    {
        SendPermissionRequestResult(isGranted);
    }

    @Override
    public void OnNewIntent(Activity activity, Intent intent)
    {

    }

    @Override
    public void OnPause(Activity activity)
    {

    }

    @Override
    public void OnResume(Activity activity)
    {

    }

    @Keep
    public static void RestartApp()
    {
        Activity activity = GetActivity();
        String TAG = "[EasyUtils]";
        if (activity == null)
        {
            Log.e(TAG, "RestartApp: no activity");
            return;
        }
        Context context = GetContext();
        PackageManager packageManager = context.getPackageManager();
        // Launch intent for this package; it is null when the app has no launcher activity, and
        // that case ends with an error log.
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null && intent.getComponent() != null)
        {
            // makeRestartActivityTask sets NEW_TASK and CLEAR_TASK, so the launcher activity
            // starts in a fresh task.
            Intent intentToRestart = Intent.makeRestartActivityTask(intent.getComponent());
            intentToRestart.setPackage(context.getPackageName());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLogs())
                    {
                        Log.d(_Tag, "RestartApp: restarting");
                    }
                    startActivityWithLog(context, intentToRestart);
                    // Exits the process right after the start call; exiting before it would leave
                    // nothing to relaunch the app.
                    Runtime.getRuntime().exit(0);
                }
            });
        }
        else
        {
            Log.e(TAG, "RestartApp: no launch intent");
        }
    }

    static void startActivityWithLog(Context context, Intent intent) {
        // Logs a fixed marker line on every call, before the null check.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }
}
