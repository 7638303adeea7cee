/*
 * Gson deserializer that builds the rewarded ad configuration from one flat JSON object. Each key
 * found overrides its builder setting, and absent keys leave the builder's own default. The AdMob
 * part is handed to an injected deserializer together with the same object and context.
 */
package com.lorrafen.ads.rewarded.config;

import com.app.ads.rewarded.config.RewardedConfig;
import com.app.ads.rewarded.config.RewardedConfigImpl;
import com.app.ads.rewarded.mediation.admob.AdMobRewardedConfig;
import com.app.utils.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class RewardedConfigDeserializerV1 implements JsonDeserializer<RewardedConfig> {

    public final JsonDeserializer<AdMobRewardedConfig> adMobRewardedDeserializer;

    public RewardedConfigDeserializerV1(
            @NotNull JsonDeserializer<AdMobRewardedConfig> adMobRewardedDeserializer) {
        this.adMobRewardedDeserializer = adMobRewardedDeserializer;
    }

    @Override
    public @NotNull RewardedConfigImpl deserialize(
            @NotNull JsonElement json,
            @NotNull Type typeOfT,
            @NotNull JsonDeserializationContext context) {
        // getAsJsonObject throws if the input is not a JSON object, so arrays and primitives are
        // rejected here.
        final JsonObject jsonObject = json.getAsJsonObject();
        final RewardedConfigImpl.Builder builder = new RewardedConfigImpl.Builder();

        // Only the number 1 enables the flag; 0, 2 or any other number disables it.
        final Number enabled = JsonUtils.getInt(jsonObject, "rewarded");
        if (enabled != null) {
            builder.setEnabled(enabled.intValue() == 1);
        }

        final Number showWithoutConnection = JsonUtils.getInt(jsonObject, "rewarded_show_without_connection");
        if (showWithoutConnection != null) {
            builder.setShowWithoutConnection(showWithoutConnection.intValue() == 1);
        }

        // Only the keys of the placements object are used and their values are ignored. For
        // example, {"a":1,"b":{}} gives ["a","b"].
        final JsonObject placementsJson = JsonUtils.getObject(jsonObject, "rewarded_placements");
        if (placementsJson != null) {
            final List<String> placements = readPlacements(placementsJson);
            if (placements != null) {
                builder.setPlacements(placements);
            }
        }

        final String adUnitId = JsonUtils.getString(jsonObject, "rewarded_adunit");
        if (adUnitId != null) {
            builder.setAdUnitId(adUnitId);
        }

        final Iterable<JsonElement> retryStrategyJson = JsonUtils.getArray(jsonObject, "rewarded_retry_strategy");
        if (retryStrategyJson != null) {
            final List<Long> retryStrategy = new ArrayList<>();
            for (JsonElement jsonElement : retryStrategyJson) {
                // Entries are seconds and are stored as milliseconds: [5, 30] becomes [5000,
                // 30000]. An element that is not a number makes getAsLong throw.
                final long millis = jsonElement.getAsLong() * 1000L;
                retryStrategy.add(millis);
            }
            builder.setRetryStrategy(retryStrategy);
        }

        // The whole top-level object is passed, not a nested one, so the AdMob keys are expected
        // beside the rewarded keys.
        final AdMobRewardedConfig adMobRewarded = adMobRewardedDeserializer.deserialize(
                jsonObject,
                AdMobRewardedConfig.class,
                context);
        builder.setAdMobConfig(adMobRewarded);

        return builder.build();
    }

    /**
     * Keys are returned in the order the object's entry set iterates them. An empty object gives
     * an empty list.
     */
    public final List<String> readPlacements(JsonObject jsonObject) {
        final Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();

        final List<String> placements = new ArrayList<>(entries.size());
        for (Map.Entry<String, JsonElement> entry : entries) {
            placements.add(entry.getKey());
        }

        return placements;
    }
}
