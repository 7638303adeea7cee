/*
 * Static helpers that act on one TemplateActivity held in currentActivity, covering system bar
 * layout and colours, locale and device info, storage permission, deep links, app launching and
 * Zendesk support. initialize must run first. It stores the activity, sets up the bars, starts
 * Zendesk with an anonymous identity and records the bar colours that the default-colour setters
 * later restore. Window changes go through runOnUiThread, which runs at once on the UI thread and
 * queues otherwise. deepLink is filled by SplashActivity and handed out once by GetDeepLink.
 */
package com.lorrafen.unity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorrafen.identification.unity.IdentificationPlugin;
import com.lorrafen.sudoku.android.R;
import com.lorrafen.template.TemplateActivity;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.List;
import java.util.Locale;

import ads.AdsManager;
import timber.log.Timber;
import unity.bridge.JsonParams;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.Request;
import zendesk.support.RequestProvider;
import zendesk.support.Support;

public class UnityUtils {
    /**
     * Set only by initialize; every method that uses it dereferences it directly, except
     * IsAppInstalled and OpenApp, which return false while it is null.
     */
    @Nullable
    public static TemplateActivity currentActivity;
    /**
     * Window colours read when initialize ends; SetStatusBarDefaultColor and SetNavBarDefaultColor
     * put them back after the colour setters below have changed the bars.
     */
    public static int statusBarColor;
    public static int navBarColor;
    /**
     * Null until the first link arrives; GetDeepLink resets it to an empty string.
     */
    public static String deepLink;

    /**
     * Throws NameNotFoundException if the package manager cannot find this package; the Zendesk
     * settings come from the application's manifest meta-data.
     */
    public static void initialize(@NonNull TemplateActivity activity) throws PackageManager.NameNotFoundException {
        currentActivity = activity;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentActivity.getWindow()
                        .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                currentActivity.getWindow()
                        .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = currentActivity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // finally change the color
                    window.setStatusBarColor(ContextCompat.getColor(currentActivity, R.color.menu_background));
                }
            }
        });
        // Runs on the calling thread, between the two posted runnables; IMMERSIVE_STICKY lets the
        // hidden navigation bar show briefly on a swipe and then hide again.
        currentActivity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // Posted after the first runnable, so on the UI thread it runs after it, adding back the
        // translucent navigation flag that the first one cleared before the navigation bar gets
        // the menu_background colour.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = currentActivity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // finally change the color
                    window.setNavigationBarColor(ContextCompat.getColor(currentActivity, R.color.menu_background));
                }
            }
        });

        // ZENDESK

        final ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        // Each value is cast to String; a missing key gives null, which is passed to Zendesk.init
        // as is.
        final String zendeskUrl = (String) info.metaData.get("zendesk_url");
        final String zendeskAppId = (String) info.metaData.get("zendesk_app_id");
        final String zendeskClientId = (String) info.metaData.get("zendesk_oauth_client_id");

        final Zendesk zendesk = Zendesk.INSTANCE;
        zendesk.init(currentActivity.getApplicationContext(), zendeskUrl, zendeskAppId, zendeskClientId);
        // Zendesk is initialised and given an identity before Support.init receives it; the
        // anonymous identity is built with no user details.
        zendesk.setIdentity(
                new AnonymousIdentity()
        );

        final Support support = Support.INSTANCE;
        support.init(zendesk);
        navBarColor = currentActivity.getWindow().getNavigationBarColor();
        statusBarColor = currentActivity.getWindow().getStatusBarColor();
    }

    public static String GetAdjustId() throws InterruptedException {
        return IdentificationPlugin.GetAdjustId();
    }

    public static String GetAdvertisingId() throws InterruptedException {
        return IdentificationPlugin.GetAdvertisingId();
    }

    public static String GetInstallationId() {
        return IdentificationPlugin.GetInstallationId();
    }

    /**
     * Hands each link out once: with deepLink set to "x", the first call returns "x" and the next
     * returns "" until SplashActivity stores another link.
     */
    @NonNull
    public static String GetDeepLink() {
        String dl = deepLink;
        deepLink = "";
        return dl;
    }

    @SuppressWarnings("UnusedDeclaration")
    @Deprecated
    public static void ClearDeepLink() {
        deepLink = "";
    }

    /**
     * Lowercases the default locale's toString and folds every Chinese locale into two codes:
     * "zh_tw" and "zh_hk_#hant" contain "tw" or "hant" and become "zh_hant", while "zh_cn" and
     * "zh_hk" become "zh_hans". Other locales pass through unchanged apart from case, e.g.
     * "en_us".
     */
    @NonNull
    public static String GetLocale() {
        String locale = Locale.getDefault().toString().toLowerCase();
        if (locale.startsWith("zh")) {
            if (locale.contains("tw") ||
                    locale.contains("cht") ||
                    locale.contains("hant")) {
                locale = "zh_hant";
            } else {
                locale = "zh_hans";
            }
        }
        return locale;
    }

    /**
     * The value comes from the device_type_unity string resource, so it can differ by resource
     * qualifier.
     */
    @NonNull
    public static String GetDeviceType() {
        return currentActivity.getResources().getString(R.string.device_type_unity);
    }

    /**
     * Returns the first install time in milliseconds since the epoch; if the package cannot be
     * found, the current time is returned instead.
     */
    private static long GetInstallDate() {
        long date;
        PackageManager packageManager = currentActivity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(currentActivity.getPackageName(), 0);
            date = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException ignored) {
            date = System.currentTimeMillis();
        }

        return date;
    }

    public static void LogUnityException(Throwable ex) {
        Timber.e(ex);
    }

    /**
     * Reads the framework dimension by name; getIdentifier returns 0 when it does not exist, and
     * the height then stays 0. The result is in pixels.
     */
    public static int GetStatusBarHeight() {
        int result = 0;
        final int resourceId =
                currentActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = currentActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int GetNavigationBarHeight() {
        int result = 0;
        final int resourceId =
                currentActivity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = currentActivity.getResources().getDimensionPixelSize(resourceId);
        }
        // Heights above 50 px are reported as 0, e.g. 48 gives 48 but 126 gives 0.
        if (result <= 50) {
            return result;
        } else {
            return 0;
        }
    }

    /**
     * Clearing FLAG_FULLSCREEN shows the status bar; HideStatusBar sets the same flag.
     */
    public static void ShowStatusBar() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentActivity.getWindow()
                        .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
    }

    public static void HideStatusBar() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentActivity.getWindow()
                        .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
    }

    /**
     * Uses the same flags as initialize but without IMMERSIVE_STICKY, so the first user touch
     * brings the navigation bar back and clears the hide flag.
     */
    public static void HideNavBar() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentActivity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
    }

    /**
     * color must hold at least three values, red, green and blue, each in 0..255. Alpha is fixed
     * at 255, so {255, 0, 0} gives opaque red. The array is read when the runnable runs, not when
     * this method is called, and nothing happens below Lollipop.
     */
    public static void SetStatusBarColor(int[] color) {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = currentActivity.getWindow();
                    window.setStatusBarColor(Color.argb(255, color[0], color[1], color[2]));
                }
            }
        });
    }

    /**
     * Same contract as SetStatusBarColor, applied to the navigation bar.
     */
    public static void SetNavBarColor(int[] color) {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = currentActivity.getWindow();
                    window.setNavigationBarColor(Color.argb(255, color[0], color[1], color[2]));
                }
            }
        });
    }

    /**
     * Restores the colour captured at the end of initialize, undoing SetStatusBarColor.
     */
    public static void SetStatusBarDefaultColor() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = currentActivity.getWindow();
                    window.setStatusBarColor(statusBarColor);
                }
            }
        });
    }

    public static void SetNavBarDefaultColor() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = currentActivity.getWindow();
                    window.setNavigationBarColor(navBarColor);
                }
            }
        });
    }

    public static boolean IsReadPermissionGranted() {
        return ContextCompat.checkSelfPermission(currentActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result goes to the activity's onRequestPermissionsResult with request code 101.
     */
    public static void RequestPermissions() {
        ActivityCompat.requestPermissions(currentActivity,
                new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                101 /* READ_PERMISSION_REQUEST_CODE */);
    }

    /**
     * Opens the system details page for this package, where the permission can be granted by hand.
     */
    public static void RequestSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", currentActivity.getPackageName(), null);
        intent.setData(uri);
        currentActivity.startActivity(intent);
    }

    /**
     * The rationale check is false before the first request and after the user chose not to be
     * asked again, and true after a plain denial.
     */
    public static boolean ShouldShowPermissionDialog() {
        boolean showDialog;

        showDialog = ActivityCompat.shouldShowRequestPermissionRationale(currentActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        return showDialog;
    }

    /**
     * metaJSON is a JSON object of string pairs whose keys become Zendesk custom field ids.
     */
    public static void ShowHelpCenter(String metaJSON) {
        ZendeskTicketsUpdateFromUnity.showHelpCenterActivity(currentActivity, metaJSON);
    }

    public static void ShowUserTickets(String metaJSON) {
        ZendeskTicketsUpdateFromUnity.showRequestListActivity(currentActivity, metaJSON);
    }

    /**
     * Success is not reported from this callback. It only asks for device updates, and TicketUpdatesCallback gets
     * this listener. An error sends the reason to the callback's OnError.
     */
    public static void CheckTicketsInZendesk(ZendeskTicketsUpdateFromUnity updateCallback) {
        // Device updates are queried only once the fetch of all requests succeeds; an error at
        // that step ends with "-1" sent to Unity through OnError.
        final RequestProvider requestProvider = Support.INSTANCE.provider().requestProvider();
        requestProvider.getAllRequests(new ZendeskCallback<List<Request>>() {
            @Override
            public final void onError(@NonNull final ErrorResponse errorResponse) {
                updateCallback.OnError( errorResponse.getReason() );
            }

            @Override
            public final void onSuccess(@NonNull final List<Request> requests) {
                Support.INSTANCE.provider().requestProvider().getUpdatesForDevice(new TicketUpdatesCallback(updateCallback));
            }
        });
    }

    /**
     * The named Unity object and method later receive the result as a string: the ticket count
     * from OnSuccess, or "-1" from OnError.
     */
    public static void CheckTicketsInZendeskFromUnity(String unityObject, String unityMethodOnResult ) {
        final ZendeskTicketsUpdateFromUnity zendeskTicketsUpdateFromUnity = new ZendeskTicketsUpdateFromUnity();
        zendeskTicketsUpdateFromUnity.callbackObject = unityObject;
        zendeskTicketsUpdateFromUnity.callbackMethod = unityMethodOnResult;
        CheckTicketsInZendesk( zendeskTicketsUpdateFromUnity );
    }

    public static void SetAppScreen(String screenName) {
        AdsManager.getInstance().handleNewScreen(screenName);
    }

    /**
     * The value under "scheme" is used as a package name. Returns true only when its package info
     * is found. A missing key, an unknown package or a RuntimeException from parsing or lookup
     * gives false, the last after printing its stack trace.
     */
    @Keep
    public static boolean IsAppInstalled(@NonNull final String params) {
        final Context context = currentActivity;
        if(context == null) {
            return false;
        }

        final JsonParams p;

        try {
            p = JsonParams.parse(params, "couldn't parse rate params");
            if (p.hasValue("scheme")) {
                String bundle = p.getString("scheme");
                context.getPackageManager().getPackageInfo(bundle, PackageManager.GET_ACTIVITIES);
                return true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        } catch(RuntimeException ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Unlike in IsAppInstalled, a parse failure here is not caught and reaches the caller.
     * getLaunchIntentForPackage gives null for a package that is missing or has no launchable
     * activity, and then false is returned.
     */
    @Keep
    public static boolean OpenApp(@NonNull final String params) {
        final Context context = currentActivity;
        if(context == null) {
            return false;
        }

        final JsonParams p = JsonParams.parse(params, "couldn't parse rate params");
        if (p.hasValue("scheme")) {
            String bundle = p.getString("scheme");
            Intent launchIntent =
                    context.getPackageManager().getLaunchIntentForPackage(bundle);
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent); //null pointer check in case package name was not found
                return true;
            }
        }

        return false;
    }
}
