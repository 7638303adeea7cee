/*
 * Carries the Unity object and method that receive a ticket check result, and holds static helpers
 * that open Zendesk screens with extra request fields. The show methods parse metaJSON into the
 * shared customFieldValues map and fetch the installation id on an io thread within 200 ms. They
 * map that id through RequestConfigForId and hand the configuration to ShowHelpCenter or
 * ShowRequestList. buildRequestConfig combines five fixed fields describing the device with the
 * entries of that map.
 */
package com.lorrafen.unity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrafen.identification.unity.IdentificationPlugin;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import zendesk.config.ConfigurationContainer;
import zendesk.support.CustomField;
import zendesk.support.request.RequestConfiguration;

public final class ZendeskTicketsUpdateFromUnity {

    public String callbackObject;
    public String callbackMethod;
    /**
     * Shared by all calls and replaced by each show method. Keys must be decimal strings, since
     * buildRequestConfig parses them with Long.parseLong and a key such as "abc" throws
     * NumberFormatException. A null map adds no extra fields.
     */
    public static Map<String,String> customFieldValues;

    public void OnSuccess(int ticketsCount)
    {
        UnityPlayer.UnitySendMessage(this.callbackObject, this.callbackMethod, Integer.toString(ticketsCount));
    }

    /**
     * The reason is not forwarded; Unity gets "-1" on the same method, a value no ticket count can
     * equal.
     */
    public void OnError(@NonNull String errorString)
    {
        UnityPlayer.UnitySendMessage(this.callbackObject, this.callbackMethod, "-1");
    }

    /**
     * Fields are added in a fixed order, each under a hard-coded id: gaId, device model, app
     * version name, default locale and connection type, then one per map entry. The version falls
     * back to an empty string when the package info cannot be read.
     */
    @NonNull
    public static ConfigurationContainer buildRequestConfig(@NonNull final Context context,
                                            @NonNull final String gaId) {

        final List<CustomField> customFields = new ArrayList<>();
        customFields.add(new CustomField(Long.valueOf(360000890111L), gaId));
        customFields.add(new CustomField(Long.valueOf(360000836112L), Build.MODEL));
        String appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            appVersion = "";
        }
        customFields.add(new CustomField(Long.valueOf(360000890271L), appVersion));
        customFields.add(new CustomField(Long.valueOf(360000836132L), Locale.getDefault().toString()));
        customFields.add(new CustomField(Long.valueOf(360000890431L), getTypeConnection(context)));
        if( customFieldValues!=null )
            for (Map.Entry<String,String> value : customFieldValues.entrySet()) {
                customFields.add(new CustomField(Long.parseLong(value.getKey()), value.getValue()));
            }

        return new RequestConfiguration.Builder()
                .withCustomFields(customFields)
                .config();
    }

    /**
     * Wi-Fi is checked before mobile, so "wifi" is returned when both are up. Any mobile network
     * reports "3g", and a missing service or no connection gives "none".
     */
    @NonNull
    private static String getTypeConnection(@NonNull final Context context){
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork =
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                return "wifi";
            }
            activeNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                return "3g";
            }
        }
        return "none";
    }

    @NonNull
    private static Single<ConfigurationContainer> getUiConfig(@NonNull final Context context) {
        // fromCallable defers the id lookup until subscription and runs it on the io scheduler,
        // off the caller's thread.
        final Single<String> installationId = Single.fromCallable(IdentificationPlugin::GetInstallationId).subscribeOn(Schedulers.io());
        // waits at most 200 ms for the id and falls back to an empty one
        final Single<String> timedInstallationId = installationId.timeout(200L, TimeUnit.MILLISECONDS);
        final Single<String> installationIdOrEmpty = timedInstallationId.onErrorReturnItem("");

        return installationIdOrEmpty.map(new RequestConfigForId(context, 0));
    }

    public static void showHelpCenterActivity(@NonNull final AppCompatActivity activity, String metaJSON) {
        Gson gson = new Gson();
        // The map is replaced before the configuration is built, so the extra fields come from
        // this call's metaJSON.
        customFieldValues = gson.fromJson(metaJSON, new TypeToken<HashMap<String, String>>() {}.getType());
        final Single<ConfigurationContainer> uiConfig = getUiConfig(activity);

        uiConfig.doOnSuccess(new ShowHelpCenter(activity, 0))
            .subscribe();
    }

    public static void showRequestListActivity(@NonNull final AppCompatActivity activity, String metaJSON) {
        Gson gson = new Gson();
        customFieldValues = gson.fromJson(metaJSON, new TypeToken<HashMap<String, String>>() {}.getType());
        final Single<ConfigurationContainer> uiConfig = getUiConfig(activity);

        uiConfig.doOnSuccess(new ShowRequestList(activity))
            .subscribe();
    }
}
