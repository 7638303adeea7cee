package com.lormetix.adn.response;

import org.json.JSONObject;

/**
 * Snapshot of a parsed response stored in AdCache under its key; type carries the response flag
 * bits, not a creative type.
 */
public class CachedAd {
    public final String key;
    public final AdNode node;
    public final boolean flagged;
    public final int type;
    public final JSONObject extras;

    public CachedAd(final String key, final AdResponse2 response) {
        this.key = key;
        node = response.node;
        type = response.flags;
        flagged = response.flagged;
        extras = response.extras;
    }
}
