/*
 * Holds crash-reporting settings in static fields that the rest of the crash code reads through
 * the getters. init must run first: it fills every field from a positional argument array plus a
 * JSON string of remote options, falling back to defaults for missing keys. getBaseDir creates its
 * cache directory on demand, and startTime is fixed when the class is first loaded.
 */
package com.lormetix.adn.crash;

import android.content.Context;
import android.text.TextUtils;

import com.lormetix.adn.config.RemoteConfig;
import com.lormetix.adn.env.LormeTixEnvironment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AirbagConfig {

    public static String appKey;
    public static String baseDir;
    public static String channel;
    public static File cacheDir;
    public static boolean debugEnabled;
    public static long[] sampleRates;
    public static String[] packagePrefixes;
    /**
     * Read once from RemoteConfig when the class is loaded; parseSampleRates adds it to each
     * even-position offset.
     */
    public static final long startTime = RemoteConfig.getInstance().getTime();

    public static int mode;
    public static Context appContext;
    public static long reportIntervalMs;
    public static String reportUrl;

    /**
     * Needs an odd count of comma-separated longs, for example "5,100,7" gives {startTime+5, 100,
     * 7}, with the last value kept as is; an empty string or an even count gives {10000}, and a
     * non-numeric item throws NumberFormatException.
     */
    public static long[] parseSampleRates(String str) {
        if (TextUtils.isEmpty(str)) {
            return new long[]{10000};
        }
        String[] split = str.split(",");
        int length = split.length;
        if (length % 2 == 0) {
            return new long[]{10000};
        }
        long[] rates = new long[length];
        rates[length - 1] = Long.parseLong(split[length - 1]);
        // Even positions hold offsets from startTime, odd positions plain values.
        for (int i = 0; i < length - 1; i++) {
            long parseLong = Long.parseLong(split[i]);
            if (i % 2 == 0) {
                parseLong += startTime;
            }
            rates[i] = parseLong;
        }
        return rates;
    }

    /**
     * Argument order is fixed: context, app key, Integer mode, Boolean debug flag, channel, base
     * directory, then a JSON string; a wrong type throws ClassCastException and malformed JSON
     * throws JSONException.
     */
    public static void init(Object[] objArr) throws JSONException {
        appContext = (Context) objArr[0];
        appKey = (String) objArr[1];
        mode = ((Integer) objArr[2]).intValue();
        debugEnabled = ((Boolean) objArr[3]).booleanValue();
        channel = (String) objArr[4];
        baseDir = (String) objArr[5];
        JSONObject jSONObject = new JSONObject((String) objArr[6]);
        sampleRates = parseSampleRates(jSONObject.optString("jcc"));
        // "crd" is in seconds, so the default 30 becomes 30000 ms.
        reportIntervalMs = jSONObject.optInt("crd", 30) * 1000L;
        reportUrl = jSONObject.optString("cru", "https://reports.example/pantheon/c/v1/log/crash/report");
        String optString = jSONObject.optString("spp");
        if (TextUtils.isEmpty(optString)) {
            optString = "com.lormetix.adn.";
        }
        // A comma list such as "a.,b." yields two prefixes; an empty value falls back to the
        // single default prefix.
        packagePrefixes = optString.split(",");
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * Built lazily as the "cd" subdirectory of baseDir, so init should run first; mkdirs runs on
     * every call, so a directory deleted in the meantime is created again.
     */
    public static File getBaseDir() {
        if (cacheDir == null) {
            cacheDir = new File(baseDir, "cd");
        }
        cacheDir.mkdirs();
        return cacheDir;
    }

    public static long getReportIntervalMs() {
        return reportIntervalMs;
    }

    public static String getDeviceId() {
        return LormeTixEnvironment.getDeviceId();
    }

    public static long getStartTime() {
        return startTime;
    }

    public static long[] getSampleRates() {
        return sampleRates;
    }

    public static String[] getPackagePrefixes() {
        return packagePrefixes;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static Context getContext() {
        return appContext;
    }
}
