/*
 * Final-field record of one parsed creative: the parser sets the public fields of
 * AdCreativeBuilder one by one, and build() passes the builder to the constructor, which copies
 * each field across.
 */
package com.lormetix.adn.response;

import java.util.Map;

import org.json.JSONObject;

public class AdCreative {
    public final int type;
    public final String name;
    public final String label;
    public final String campaign;
    public final Map extraParams;
    public final String sagToken;
    public final JSONObject brdData;
    public final JSONObject bsdData;
    public final String safToken;
    public final String bpdToken;
    public final int mediaCount;
    public final boolean newLayout;

    public AdCreative(AdCreativeBuilder builder) {
        type = builder.type;
        name = builder.name;
        campaign = builder.campaign;
        label = builder.label;
        // The parser creates this map before it fills it, so a map it never filled arrives here
        // empty; empty or absent both become null, so readers need only a null check.
        extraParams = builder.extraParams == null || builder.extraParams.size() <= 0 ? null : builder.extraParams;
        sagToken = builder.sagToken;
        brdData = builder.brdData;
        bsdData = builder.bsdData;
        newLayout = builder.newLayout;
        safToken = builder.safToken;
        bpdToken = builder.bpdToken;
        mediaCount = builder.mediaCount;
    }

    public static class AdCreativeBuilder {
        public int type;
        public String name;
        public String campaign;
        public String sagToken;
        public JSONObject brdData;
        public JSONObject bsdData;
        public String safToken;
        public String bpdToken;
        public int mediaCount;
        public String label;
        public Map extraParams;
        public boolean newLayout;

        /**
         * Name, campaign and label start as empty strings, so a creative whose JSON lacks those
         * keys still has non-null values; the other references stay null and the ints zero.
         */
        public AdCreativeBuilder() {
            name = "";
            campaign = "";
            label = "";
        }

        public AdCreative build() {
            return new AdCreative(this);
        }
    }
}
