/*
 * Reads AdMob rewarded settings for a Gson deserializer from a nested "admob_additional" object:
 * an enabled flag, a minimum price and a table of ad units keyed by price. The prices are divided
 * by 1000 before they reach the builder, and the ad unit table is kept sorted by price.
 */
package com.lorrafen.ads.rewarded.admob.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.core.ads.rewarded.admob.config.AdMobRewardedConfig;
import app.core.ads.rewarded.admob.config.AdMobRewardedConfigImpl;

import app.core.utils.json.JsonFieldReader;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

public final class AdMobRewardedDeserializerV1 implements JsonDeserializer<AdMobRewardedConfig> {

    @Override
    @NotNull
    public AdMobRewardedConfig deserialize(@NotNull JsonElement json, @NotNull Type typeOfT, @NotNull JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        AdMobRewardedConfigImpl.Builder builder = new AdMobRewardedConfigImpl.Builder();

        JsonObject additionalObj = JsonFieldReader.getObject(jsonObject, "admob_additional");
        // Without the nested object nothing is set and the builder's values are used.
        if (additionalObj != null) {
            Number enabled = JsonFieldReader.getInt(additionalObj, "rewarded_enabled");
            if (enabled != null) {
                // Only 1 enables rewarded ads; any other number disables them.
                builder.setEnabled(enabled.intValue() == 1);
            }

            Number minPrice = JsonFieldReader.getFloat(additionalObj, "rewarded_min_price");
            if (minPrice != null) {
                double price = minPrice.floatValue();
                // Example: 1500 becomes 1.5; the float is widened to double first, so float
                // rounding carries into the result.
                builder.setMinPrice(price / 1000.0);
            }

            JsonObject adUnits = JsonFieldReader.getObject(additionalObj, "rewarded_adunits");
            if (adUnits != null) {
                SortedMap<Double, String> map = parseAdUnits(adUnits);
                if (map != null) {
                    builder.setAdUnits(map);
                }
            }
        }

        return builder.build();
    }

    // Maps price keys (divided by 1000) to ad unit ids
    public final SortedMap<Double, String> parseAdUnits(JsonObject object) {
        // TreeMap keeps the ad units in ascending price order.
        TreeMap<Double, String> map = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            // parseDouble throws on a non-numeric key, failing the parse; "2500" becomes 2.5, and
            // keys equal after parsing, such as "1000" and "1000.0", keep only the entry read
            // last.
            double priceKey = Double.parseDouble(entry.getKey()) / 1000.0;
            // getAsString fails if a value is not a primitive such as a string or number.
            String adUnit = entry.getValue().getAsString();
            map.put(priceKey, adUnit);
        }
        return map;
    }
}
