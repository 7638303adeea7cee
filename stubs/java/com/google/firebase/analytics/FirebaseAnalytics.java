// Stand-in for the Firebase Analytics SDK (an analytics service, not rebuilt): the app instance id
// is a random id kept per install; logged events are kept in memory while collection is enabled
// (a run can read them with getLoggedEvents()); nothing is sent anywhere. One instance per
// application, as the SDK has one per process (a run that starts a new application gets a new one).
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public enum ConsentType { ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    public static final class Param {
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
    }

    private final Context application;
    private final SharedPreferences preferences;
    private final List<Bundle> loggedEvents = Collections.synchronizedList(new ArrayList<>());
    private final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);
    private volatile boolean collectionEnabled = true;
    private volatile String userId;

    private FirebaseAnalytics(Context context) {
        application = context.getApplicationContext();
        preferences = application.getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new FirebaseAnalytics(context);
        }
        return instance;
    }

    public Task<String> getAppInstanceId() {
        String id = preferences.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("app_instance_id", id).apply();
        }
        return Tasks.forResult(id);
    }

    /** Keeps the event (name under "_name", with its params) while collection is enabled. */
    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) return;
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("_name", name);
        loggedEvents.add(event);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        synchronized (consent) {
            consent.putAll(consentSettings);
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** The user id that Firebase joins to later events; null clears it. */
    public void setUserId(String id) {
        userId = id;
    }

    /** The user id last set (a run or test reads it here). */
    public String getUserId() {
        return userId;
    }

    /** Forgets the kept events and the app instance id. */
    public void resetAnalyticsData() {
        loggedEvents.clear();
        preferences.edit().remove("app_instance_id").apply();
    }

    public List<Bundle> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }
}
