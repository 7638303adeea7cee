/*
 * Parses ad JSON into CachedAd entries kept in a concurrent map by key. Along the way it reports
 * the parse to EventLogger and passes an AdInfo2 carrying the key to a tracker when the root node
 * has script or the response is flagged. getAd only reads what loadAd stored.
 */
package com.lormetix.adn.response;

import android.text.TextUtils;

import com.lormetix.adn.model.AdInfo2;
import com.lormetix.adn.config2.EventLogger;
import com.lormetix.adn.tracking.RequestTracker;
import com.lormetix.adn.events.AdEventTracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {
    public final Map entries;
    public final AdResponseParser parser;

    public AdCache() {
        entries = new ConcurrentHashMap();
        parser = new AdResponseParser();
    }

    public CachedAd loadAd(final String key, final String json) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(json)) {
            return null;
        }
        // Timing starts before parsing; the event is logged as soon as a response exists, even
        // when its node is null and nothing ends up cached.
        final EventLogger.Span t0 = EventLogger.start();
        final AdResponse2 response = parser.parse(json);
        if (response == null) {
            return null;
        }
        final AdNode node = response.node;
        final AdInfo2 info = new AdInfo2();
        info.setKey(key);
        EventLogger.log(2230101, t0, info);
        if (node == null) {
            return null;
        }
        if (!TextUtils.isEmpty(node.script)) {
            RequestTracker.getInstance().track(info);
        }
        if (response.flagged) {
            AdEventTracker.getInstance().track(info);
        }
        final CachedAd ad = new CachedAd(key, response);
        // A later load with the same key replaces the earlier entry.
        entries.put(ad.key, ad);
        return ad;
    }

    public CachedAd getAd(final String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return (CachedAd) entries.get(key);
    }
}
