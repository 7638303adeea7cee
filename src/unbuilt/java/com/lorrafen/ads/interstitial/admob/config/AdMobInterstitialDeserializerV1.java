/*
 * Builds AdMob interstitial settings from the "admob_additional" object inside the given JSON.
 * Each field found sets the matching builder value; a missing object or field leaves the builder's
 * default. Price values arrive scaled by 1000 and are divided back, both for the minimum price and
 * for the price keys of the ad unit map.
 */
package com.lorrafen.ads.interstitial.admob.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import sdk.common.ads.interstitial.admob.config.AdMobInterstitialConfig;
import sdk.common.ads.interstitial.admob.config.AdMobInterstitialConfigBuilder;
import sdk.common.utils.json.JsonFieldReader;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

public final class AdMobInterstitialDeserializerV1 implements JsonDeserializer<AdMobInterstitialConfig> {

    @NotNull
    @Override
    public AdMobInterstitialConfig deserialize(@NotNull JsonElement json, @NotNull Type typeOfT, @NotNull JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();

        AdMobInterstitialConfigBuilder.Builder builder = new AdMobInterstitialConfigBuilder.Builder();
        JsonObject additionalJson = JsonFieldReader.getObject(jsonObject, "admob_additional");
        if (additionalJson != null) {
            Number enabled = JsonFieldReader.getInt(additionalJson, "inter_enabled");
            if (enabled != null) {
                // Only exactly 1 enables; 0, 2 or any other number disables.
                builder.setEnabled(enabled.intValue() == 1);
            }

            Number price = JsonFieldReader.getFloat(additionalJson, "inter_min_price");
            if (price != null) {
                // prices come multiplied by 1000
                builder.setMinPrice(price.floatValue() / 1000.0);
            }

            JsonObject adUnitJson = JsonFieldReader.getObject(additionalJson, "inter_adunits");
            if (adUnitJson != null) {
                SortedMap<Double, String> adUnits = parseAdUnits(adUnitJson);
                if (adUnits != null) {
                    builder.setAdUnits(adUnits);
                }
            }
        }
        return builder.build();
    }

    /**
     * Maps each key, read as a price and divided by 1000, to its ad unit string, e.g.
     * {"2500":"u2","500":"u1"} becomes {0.5=u1, 2.5=u2} in ascending price order. A key that is
     * not a number throws NumberFormatException; keys that parse to the same price keep the last
     * value iterated.
     */
    public final SortedMap<Double, String> parseAdUnits(JsonObject json) {
        SortedMap<Double, String> adUnits = new TreeMap<>();
        for (Map.Entry<String, JsonElement> item : json.entrySet()) {
            String key = item.getKey();
            JsonElement value = item.getValue();
            adUnits.put(
                    (double) Double.parseDouble(key) / 1000f,
                    value.getAsString()
            );
        }
        return adUnits;
    }
}
