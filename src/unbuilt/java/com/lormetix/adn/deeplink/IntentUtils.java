/*
 * Builds and starts intents for ad clicks. buildIntent turns a URI into a view intent. It pins
 * Play-style links to a package taken from a remotely configured map, and it restricts intent: and
 * android-app: links to browsable targets. The start helpers launch the intent and report the
 * outcome either as a boolean or as a pair holding the exception text. getLaunchIntent and
 * resolveActivity2 query the package manager, and the static block fills the scheme map once at
 * class load.
 */
package com.lormetix.adn.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.lormetix.adn.config.RemoteConfig;
import com.lormetix.adn.core.PlayStoreLinks;
import com.lormetix.adn.util.ExpInfoParser;
import com.lormetix.adn.event.ClickEvent;
import com.lormetix.adn.event.EventParams;
import com.lormetix.adn.settings.Config;
import com.lormetix.adn.analytics.Analytics;
import com.safedk.android.utils.Logger;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class IntentUtils {
    public static final String[] TAOBAO_SCHEMES = {
            "tbopen://m.taobao.com", "taobao://m.taobao.com"
    };

    public static final Map PACKAGE_BY_SCHEME = new HashMap(2);

    static {
        // Passed as the default for the "dphp" setting, mapping the Play web origin to the Play
        // Store package.
        String defVal = "{\"https://play.google.com\":\"com.android.vending\"}";
        String dphp = RemoteConfig.getInstance().getString("dphp", "", defVal);
        ExpInfoParser parser = new ExpInfoParser(dphp);
        JSONObject json = parser.parse();
        Iterator<String> I = json.keys();
        while (I.hasNext()) {
            String scheme = I.next();
            String pkg = json.optString(scheme);
            // A later entry for the same origin overwrites an earlier one, and optString turns
            // non-string values into their string form.
            PACKAGE_BY_SCHEME.put(scheme, pkg);
        }
    }

    public static long lastLaunchTime = 0;

    /**
     * Returns null for a null context, an empty URI, a Play-style URI with no mapped package, or
     * an intent URI that fails to parse.
     */
    public static Intent buildIntent(Context context, String uri, boolean platformUrl) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return null;
        }
        Intent intent;
        Uri uriObj = Uri.parse(uri);
        if (platformUrl && PlayStoreLinks.isPlayStoreUri(uriObj)) {
            String scheme = uriObj.getScheme();
            String packageName = (String) PACKAGE_BY_SCHEME.get(scheme + "://" + uriObj.getAuthority());
            if (TextUtils.isEmpty(packageName)) {
                return null;
            }
            intent = new Intent();
            intent.setData(uriObj);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage(packageName);
        } else if ("intent".equals(uriObj.getScheme())) {
            try {
                // A parsed intent URI can name any component or selector, so it passes through
                // restrictToBrowsable before use.
                intent = restrictToBrowsable(Intent.parseUri(uri, Intent.URI_INTENT_SCHEME));
            } catch (URISyntaxException e) {
                return null;
            }
        } else if ("android-app".equals(uriObj.getScheme())) {
            try {
                intent = restrictToBrowsable(Intent.parseUri(uri, Intent.URI_ANDROID_APP_SCHEME));
            } catch (URISyntaxException e) {
                return null;
            }
        } else {
            intent = new Intent();
            intent.setData(uriObj);
            intent.setAction(Intent.ACTION_VIEW);
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Adds CATEGORY_BROWSABLE and clears the explicit component and selector, so the intent only
     * resolves to activities that accept browsable links; it changes and returns the same
     * instance.
     */
    private static Intent restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    /**
     * platformUrl true applies package pinning to Play-style links, while buildWebIntent leaves
     * them as plain views that any handler may take.
     */
    public static Intent buildAppIntent(Context context, String uri) {
        return buildIntent(context, uri, true);
    }

    public static Intent buildWebIntent(Context context, String uri) {
        return buildIntent(context, uri, false);
    }

    /**
     * Any exception from the start is caught and logged as an error event, with its text under
     * "ot"; null inputs return false without logging.
     */
    public static boolean tryStartActivity(Context context, Intent intent) {
        if (context != null && intent != null) {
            try {
                startActivityWithLog(context, intent);
                return true;
            } catch (Exception e) {
                ClickEvent errorEvent = new ClickEvent(9120011);
                EventParams eventParams = new EventParams();
                eventParams.put("ot", e.toString());
                errorEvent.setParams(eventParams);
                Analytics.logEvent(errorEvent);
                return false;
            }
        }
        return false;
    }

    /**
     * Performs the same start without logging. The pair's second value is empty on success and
     * holds the exception text or the null-input message on failure, so callers can log it
     * themselves.
     */
    public static Pair<Boolean, String> tryStartActivityReporting(Context context, Intent intent) {
        if (context == null || intent == null) {
            return new Pair<>(false, "context or intent is null");
        }
        try {
            startActivityWithLog(context, intent);
            return new Pair<>(true, "");
        } catch (Exception e) {
            return new Pair<>(false, e.toString());
        }
    }

    /**
     * Returns null when the name is empty, when setting "ecglifp" is anything but its default 1,
     * or when the package has no launch activity; context is used without a check here.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        int ecglifp = Config.getInstance().getSettings().getInt("ecglifp", 1);
        if (ecglifp == 1) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // Launch intents always get NEW_TASK, whatever the context type, unlike in
                // buildIntent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }
        return null;
    }

    public static ResolveInfo resolveActivity2(Context context, Intent intent) {
        if (context == null || intent == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits results to activities with CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can reach.
        return pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * @return boolean{is start succ} || String{message}
     */
    public static Pair<Boolean, String> tryStartActivityForResult(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return new Pair<>(false, "activity or intent is null");
        }
        try {
            // The request code is fixed at 0, and the activity's result callback receives that
            // code.
            startActivityForResultWithLog(activity, intent, 0);
            return new Pair<>(true, "");
        } catch (Exception e) {
            return new Pair<>(false, e.toString());
        }
    }

    public static void startActivityForResultWithLog(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent returns after the debug line without starting anything.
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
