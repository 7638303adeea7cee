/*
 * Reads the AdMob post-bid banner settings: the placement from the top level and, inside the
 * optional admob_additional object, an enabled flag, a minimum price and a table of ad units keyed
 * by price. Prices arrive as strings and are converted through parsePrice, which divides by
 * PriceDivisor, and the ad units are kept in a TreeMap so they iterate in ascending price order.
 */
package com.lorrafen.ads.banner.postbid.admob.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.core.ads.banner.postbid.admob.config.AdMobBannerConfig;
import app.core.ads.banner.postbid.admob.config.AdMobBannerConfigImpl;
import app.core.ads.banner.postbid.admob.config.PriceDivisor;

import app.core.common.json.JsonFieldReader;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

public final class AdMobBannerDeserializerV1 implements JsonDeserializer<AdMobBannerConfig> {

    @Override
    public @NotNull
    AdMobBannerConfig deserialize(@NotNull JsonElement json,
                                  @NotNull Type typeOfT,
                                  @NotNull JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        AdMobBannerConfigImpl.Builder configBuilder = new AdMobBannerConfigImpl.Builder();

        String bannerPlacement = JsonFieldReader.readString(jsonObject, "banner_placement");
        if (bannerPlacement != null) {
            configBuilder.setPlacement(bannerPlacement);
        }

        // Without admob_additional only the placement is set; enabled, minimum price and ad units
        // are all skipped.
        JsonObject additionalObject = JsonFieldReader.readObject(jsonObject, "admob_additional");
        if (additionalObject != null) {
            Number enabled = JsonFieldReader.readNumber(additionalObject, "banner_enabled");
            if (enabled != null) {
                configBuilder.setEnabled(enabled.intValue() == 1);
            }

            String minPrice = JsonFieldReader.readString(additionalObject, "banner_min_price");
            if (minPrice != null) {
                configBuilder.setMinPrice(parsePrice(minPrice));
            }

            JsonObject adUnitsObject = JsonFieldReader.readObject(additionalObject, "banner_adunits");
            if (adUnitsObject != null) {
                SortedMap<Double, String> adUnits = parseAdUnitsByPrice(adUnitsObject);
                if (adUnits != null) {
                    configBuilder.setAdUnits(adUnits);
                }
            }
        }

        return configBuilder.build();
    }

    /**
     * Each key is a price string and each value an ad unit name; two keys that parse to the same
     * double, such as 1.0 and 1.00, collapse into one entry and the later one in iteration wins.
     */
    public final SortedMap<Double, String> parseAdUnitsByPrice(JsonObject adUnitsObject) {
        SortedMap<Double, String> adUnits = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : adUnitsObject.entrySet()) {
            String price = entry.getKey();
            JsonElement value = entry.getValue();

            Double adPrice = parsePrice(price);
            String adUnit = value.getAsString();
            adUnits.put(adPrice, adUnit);
        }

        return adUnits;
    }

    /**
     * BigDecimal parsing throws NumberFormatException on a malformed string, and divide without a
     * rounding mode throws ArithmeticException when the quotient has no exact decimal expansion.
     */
    public final double parsePrice(@NotNull String priceString) {
        return new BigDecimal(priceString)
                .divide(PriceDivisor.get())
                .doubleValue();
    }
}
