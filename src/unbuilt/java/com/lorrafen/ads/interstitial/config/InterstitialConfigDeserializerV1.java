/*
 * Turns the flat top-level settings JSON into an InterstitialConfig through a builder, setting
 * only the fields that are present so absent ones keep the builder's defaults. Flags count as on
 * only when equal to 1, delays and retry steps are converted from seconds to milliseconds, and
 * placements are taken from the keys of a JSON object. The AdMob part is then parsed by the
 * injected deserializer from the same top-level object and always attached.
 */
package com.lorrafen.ads.interstitial.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import sdk.common.ads.interstitial.admob.config.AdMobInterstitialConfig;
import sdk.common.ads.interstitial.config.InterstitialConfig;
import sdk.common.ads.interstitial.config.InterstitialConfigBuilder;
import sdk.common.utils.json.JsonFieldReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class InterstitialConfigDeserializerV1 implements JsonDeserializer<InterstitialConfig> {

    /**
     * Delegate that parses the AdMob section; it receives the whole top-level object, not a nested
     * part.
     */
    public final JsonDeserializer<AdMobInterstitialConfig> adMobDeserializer;

    public InterstitialConfigDeserializerV1(@NotNull JsonDeserializer<AdMobInterstitialConfig> adMobConfigDeserializer) {
        this.adMobDeserializer = adMobConfigDeserializer;
    }

    @NotNull
    @Override
    public InterstitialConfig deserialize(@NotNull JsonElement json, @NotNull Type typeOfT, @NotNull JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();

        InterstitialConfigBuilder.Builder builder = new InterstitialConfigBuilder.Builder();

        Number enabled = JsonFieldReader.getInt(jsonObject, "interstitial");
        if (enabled != null) {
            // Only the value 1 turns interstitials on; any other number turns them off.
            builder.setEnabled(enabled.intValue() == 1);
        }

        Number shouldShowWithoutConnection = JsonFieldReader.getInt(jsonObject, "interstitial_show_without_connection");
        if (shouldShowWithoutConnection != null) {
            builder.setShowWithoutConnection(shouldShowWithoutConnection.intValue() == 1);
        }

        String defaultAdUnit = JsonFieldReader.getString(jsonObject, "interstitial_adunit");
        if (defaultAdUnit != null) {
            builder.setAdUnit(defaultAdUnit);
        }

        JsonObject placementsJson = JsonFieldReader.getObject(jsonObject, "interstitial_placements");
        if (placementsJson != null) {
            // Only the placement names matter here; the values under those keys are not read.
            Set<String> placements = parsePlacements(placementsJson);
            if (placements != null) {
                builder.setPlacements(placements);
            }
        }

        // delays come in seconds
        Number delay = JsonFieldReader.getLong(jsonObject, "interstitial_delay");
        if (delay != null) {
            // A delay of 30 becomes 30000 milliseconds.
            builder.setDelay(delay.longValue() * 1000L);
        }

        Number rewardedDelay = JsonFieldReader.getLong(jsonObject, "interstitial_rewarded_delay");
        if (rewardedDelay != null) {
            builder.setRewardedDelay(rewardedDelay.longValue() * 1000L);
        }

        Iterable<JsonElement> retryStrategyJson = JsonFieldReader.getArray(jsonObject, "interstitial_retry_strategy");
        if (retryStrategyJson != null) {
            // The capacity of 10 is only an initial size; longer arrays still fit.
            List<Long> retryStrategy = new ArrayList<>(10);
            for (JsonElement jsonElement : retryStrategyJson) {
                // Array order is kept and each step is scaled, so [5, 10] becomes [5000, 10000];
                // an element that cannot be read as a number throws.
                retryStrategy.add(jsonElement.getAsLong() * 1000L);
            }
            builder.setRetryStrategy(retryStrategy);
        }

        // Called whether or not any AdMob keys exist, so the built config always carries an AdMob
        // config, defaults included.
        AdMobInterstitialConfig adMobConfig = adMobDeserializer.deserialize(jsonObject, AdMobInterstitialConfig.class, context);
        builder.setAdMobConfig(adMobConfig);

        return builder.build();
    }

    /**
     * Returns the set of key names; an empty object gives an empty set, which is still passed to
     * the builder.
     */
    public final Set<String> parsePlacements(JsonObject json) {
        HashSet<String> placements = new HashSet<>();
        for (Map.Entry<String, JsonElement> item : json.entrySet()) {
            placements.add(item.getKey());
        }
        return placements;
    }
}
