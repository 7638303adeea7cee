/*
 * Final-field record of one parsed extras entry, built through AdExtrasBuilder the same way
 * AdCreative is, but with a smaller set of fields.
 */
package com.lormetix.adn.response;

import java.util.Map;

import org.json.JSONObject;

public class AdExtras {
    public final int type;
    public final String name;
    public final String campaign;
    public final Map extraParams;
    public final String sagToken;
    public final JSONObject brdData;
    public final JSONObject bsdData;

    public AdExtras(AdExtrasBuilder builder) {
        type = builder.type;
        name = builder.name;
        campaign = builder.campaign;
        // An empty or absent parameter map becomes null, so callers need only a null check.
        extraParams = builder.extraParams == null || builder.extraParams.size() <= 0 ? null : builder.extraParams;
        sagToken = builder.sagToken;
        brdData = builder.brdData;
        bsdData = builder.bsdData;
    }

    public static class AdExtrasBuilder {
        public int type;
        public String name;
        public String campaign;
        public String sagToken;
        public JSONObject brdData;
        public JSONObject bsdData;
        public Map extraParams;

        /**
         * Only name defaults to an empty string; campaign stays null unless the parser finds
         * leftover keys to store in it.
         */
        public AdExtrasBuilder() {
            name = "";
            campaign = null;
        }

        public AdExtras build() {
            return new AdExtras(this);
        }
    }
}
