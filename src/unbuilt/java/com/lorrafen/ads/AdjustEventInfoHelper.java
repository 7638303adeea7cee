package com.lorrafen.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.lorrafen.ads.internal.AdsLogger;
import com.lorrafen.ads.internal.LogCategory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

import org.apache.a.a.b_2;
import org.apache.a.a.d;

/**
 * Helper for retrieving information about Adjust Events from csv configuration file.
 * Configuration file to parse can be configurated with {@link AdjustEventInfoHelper#init}
 * method, otherwise path is default "sdk/analytics_events.csv".
 */
@SuppressLint("StaticFieldLeak") // Used Application instead of Activity (it's fine)
public final class AdjustEventInfoHelper {

    private static final String TAG = "EventInfo";

    private static final String defaultEventsFile = "sdk/analytics_events.csv";

    private final String name;
    private final String key;
    private final String adjustToken;
    private final String adjustTokenRel;
    private static boolean initialized;
    private static boolean initError;
    private static String eventsFile;

    /**
     * Columns are read by the EventColumn names, so the csv header must hold those names; any
     * column may be absent from a record.
     */
    private AdjustEventInfoHelper(d record) {
        this.name = record.a(EventColumn.NAME);
        this.key = record.a(EventColumn.KEY);
        this.adjustToken = record.a(EventColumn.ADJUST_TOKEN);
        this.adjustTokenRel = record.a(EventColumn.ADJUST_TOKEN_REL);
    }


    /**
     * @return name of event. Use for track event
     */

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    /**
     * @return Adjust event token for release builds.
     */
    public String getAdjustToken() {
        // Returns the release token column, not adjustToken, which is kept only for toString.
        return adjustTokenRel;
    }

    @Override
    public String toString() {
        return "{" +
                "name='" + name + '\'' +
                ", key='" + key + '\'' +
                ", adjustToken='" + adjustToken + '\'' +
                ", adjustTokenRel='" + adjustTokenRel + '\'' +
                '}';
    }

    private static Context appContext;
    /**
     * Keyed by the NAME column, so a later row with the same name replaces the earlier one.
     */
    private static Map<String, AdjustEventInfoHelper> instances = new ArrayMap<>();

    /**
     * Lazy init of AdjustEventInfoHelper with context and default file path.
     *
     * @see AdjustEventInfoHelper#init(Context, String)
     */
    public static void init(Context context) {
        init(context, defaultEventsFile);
    }

    /**
     * Lazy init of AdjustEventInfoHelper with context and custom file path.
     *
     * @param context should be not null and points to correct asset with file
     * @param file    full path to .csv file; the default path is used when empty
     */
    public static void init(Context context, String file) {
        AdsLogger.info(LogCategory.SDK, "AdjustEventInfoHelper initialization start");
        // Only the application context is kept, so the static field never holds an Activity.
        appContext = context.getApplicationContext();

        // Null or empty paths both fall back to the default file.
        if (TextUtils.isEmpty(file)) {
            eventsFile = defaultEventsFile;
        } else {
            eventsFile = file;
        }

        loadEvents();
    }

    private static void loadEvents() {
        // Reset first, so each load reports only its own outcome.
        initError = false;

        // A missing context leaves initialized unchanged and initError false, so callers can't
        // tell this return from a successful load.
        if (appContext == null) {
            AdsLogger.error(LogCategory.SDK, "AdjustEventInfoHelper lazy init context is null");
            return;
        }

        try {
            // The path is opened from the app's assets, not the file system.
            InputStream inputStream = appContext.getAssets().open(eventsFile);
            Reader reader = new InputStreamReader(inputStream);

            // Semicolon-separated rows whose header row gives the column names; rows are added to
            // the map as they are read, so rows before a failure stay available.
            for (d record : b_2.b.a(';').s().a(EventColumn.class).a(reader)) {
                String adType = record.a(EventColumn.NAME);
                AdjustEventInfoHelper eventInfoHelper = new AdjustEventInfoHelper(record);
                instances.put(adType, eventInfoHelper);
            }
        } catch (IOException e) {
            // The message always names the default path, even when a custom file was set.
            Log.e(TAG, "Can not read " + defaultEventsFile + " file", e);
            initError = true;
        } catch (NullPointerException e) {
            Log.e(TAG, "Context is null: " + (appContext == null), e);
            initError = true;
        }

        // True only after the whole file was read without an IOException or NullPointerException.
        initialized = !initError;
        AdsLogger.info(LogCategory.SDK, "AdjustEventInfoHelper " + (initError ? "initialization error" : "initialized"));
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * @param key is search id. Adjust evet name
     * @return Adjust event info if information about event exist. Otherwise return null
     */
    public static AdjustEventInfoHelper getFor(String key) {
        // An empty map triggers a reload on every lookup, so a missing or empty file is reread on
        // each call.
        if (instances.isEmpty()) {
            loadEvents();
        }

        return instances.get(key);
    }

    /**
     * @param key exist id. Adjust evet name
     * @return true if data about AdjustEventInfoHelper exist
     */
    public static boolean existsFor(String key) {
        // Same reload rule as getFor: any lookup while the map is empty rereads the file.
        if (instances.isEmpty()) {
            loadEvents();
        }

        return instances.containsKey(key);
    }

    /**
     * Map to column name
     */
    private enum EventColumn {
        NAME,
        KEY,
        ADJUST_TOKEN,
        ADJUST_TOKEN_REL
    }
}
