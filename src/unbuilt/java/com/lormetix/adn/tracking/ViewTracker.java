/*
 * Keeps an AdSession per tracked View, keyed by the view's identity hash code, in a process-wide
 * singleton. track registers a session, findNode wraps a tracked view's session in a
 * ViewEventTracker for modes 1 and 2, and describe turns it into an event string. buildPayload
 * encrypts such text into a JSON object, and untrack drops the entry.
 */
package com.lormetix.adn.tracking;

import android.os.SystemClock;
import android.view.View;

import com.lormetix.adn.adconfig.AdConfig2;
import com.lormetix.adn.crypto.Crypto;
import com.lormetix.adn.crypto.CryptoKeys;
import com.lormetix.adn.report.EventSource;
import com.lormetix.adn.report.ViewEventTracker;
import com.lormetix.adn.session.AdSession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewTracker {

    public final Map viewInfos = new ConcurrentHashMap<>();

    /**
     * Returns an empty string when the mode is not 1 or 2 or the view is not tracked.
     */
    public final String describe(View view, int mode) {
        SystemClock.elapsedRealtime();
        EventSource source = findNode(view, mode);
        String result = source != null ? source.buildEvent(mode) : "";
        SystemClock.elapsedRealtime();
        return result;
    }

    /**
     * An encryption failure leaves "s" as an empty string rather than failing the call.
     */
    public static JSONObject buildPayload(String text) {
        JSONObject payload = new JSONObject();
        String encrypted = "";

        try {
            encrypted = Crypto.encrypt(text, CryptoKeys.getKey());
        } catch (Throwable ignored) {
        }

        try {
            payload.put("s", encrypted);
            return payload;
        } catch (JSONException ex) {
            return payload;
        }
    }

    /**
     * Requires both arguments; tracking the same view again replaces its session. Returns this in
     * every case, for chaining.
     */
    public ViewTracker track(View view, AdConfig2 adconfig) {
        if (view != null && adconfig!= null) {
            int key = viewKey(view);
            AdSession cfg = new AdSession(key, view, adconfig);
            viewInfos.put(key, cfg);
            return this;
        }
        return this;
    }

    public static volatile ViewTracker instance;

    /**
     * Double-checked creation: the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static ViewTracker getInstance() {
        if (instance == null) {
            synchronized (ViewTracker.class) {
                if (instance == null) {
                    instance = new ViewTracker();
                }
            }
        }

        return instance;
    }

    public static int viewKey(View view) {
        return System.identityHashCode(view);
    }

    public String describeDefault(View view) {
        return describe(view, 0x1);
    }

    public final EventSource findNode(View view, int mode) {
        if (mode != 0x1 && mode != 0x2) {
            return null;
        } else if (view == null) {
            return null;
        } else {
            int key = viewKey(view);
            AdSession session = (AdSession) viewInfos.get(key);
            if (session != null) {
                return new ViewEventTracker(session, view);
            }
            return null;
        }
    }

    public AdSession getTracked(View view) {
        if (view == null) {
            return null;
        }
        final int key = viewKey(view);
        return (AdSession) viewInfos.get(key);
    }

    public String describeFull(View view) {
        return describe(view, 0x2);
    }

    /**
     * A null or untracked view leaves the map unchanged.
     */
    public void untrack(View view) {
        if (view == null) {
            return;
        }
        final int key = viewKey(view);
        final AdSession tracker = (AdSession)viewInfos.get(key);
        if (tracker == null) {
            return;
        }

        viewInfos.remove(key);
    }
}
