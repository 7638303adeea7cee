/*
 * Builds a BannerConfig from a flat JSON object: each optional key found is copied into a
 * BannerConfigImpl builder, with the two precache times and every retry and per-network entry
 * multiplied by 1000 before storing. The same object is then handed to the injected AdMob
 * deserializer, whose result is always set, so the AdMob fields are read from the top level
 * alongside the banner keys.
 */
package com.lorrafen.ads.banner.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.core.ads.banner.config.BannerConfig;
import app.core.ads.banner.config.BannerConfigImpl;

import app.core.ads.banner.postbid.admob.config.AdMobBannerConfig;

import app.core.common.json.JsonFieldReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class BannerConfigDeserializerV1 implements JsonDeserializer<BannerConfig> {
    /**
     * Supplied by the constructor and called once per deserialize call with the same JSON object
     * and context.
     */
    public final JsonDeserializer<AdMobBannerConfig> adMobDeserializer;

    public BannerConfigDeserializerV1(@NotNull JsonDeserializer<AdMobBannerConfig> adMobConfigDeserializer) {
        this.adMobDeserializer = adMobConfigDeserializer;
    }

    @Override
    public @NotNull
    BannerConfig deserialize(@NotNull JsonElement json,
                             @NotNull Type typeOfT,
                             @NotNull JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        BannerConfigImpl.Builder configBuilder = new BannerConfigImpl.Builder();

        Number banner = JsonFieldReader.readNumber(jsonObject, "banner");
        if (banner != null) {
            // Only exactly 1 enables the banner; 0, 2 or -1 all store false.
            configBuilder.setEnabled(banner.intValue() == 1);
        }

        String bannerPlacement = JsonFieldReader.readString(jsonObject, "banner_placement");
        if (bannerPlacement != null) {
            configBuilder.setPlacement(bannerPlacement);
        }

        String bannerAdUnit = JsonFieldReader.readString(jsonObject, "banner_adunit");
        if (bannerAdUnit != null) {
            configBuilder.setAdUnit(bannerAdUnit);
        }

        Number precacheTimeShow = JsonFieldReader.readTime(jsonObject, "precache_time_show");
        if (precacheTimeShow != null) {
            // A value of 30 is stored as 30000; the same factor applies to the load time, the
            // retry steps and the per-network times.
            configBuilder.setPrecacheTimeShow(precacheTimeShow.longValue() * 1000L);
        }

        JsonObject showTimeByNetworkObject = JsonFieldReader.readObject(jsonObject, "precache_time_show_by_network");
        if (showTimeByNetworkObject != null) {
            Map<String, Long> showTimeByNetwork = parseShowTimeByNetwork(showTimeByNetworkObject);
            if (showTimeByNetwork != null) {
                configBuilder.setShowTimeByNetwork(showTimeByNetwork);
            }
        }

        Number precacheTimeLoad = JsonFieldReader.readTime(jsonObject, "precache_time_load");
        if (precacheTimeLoad != null) {
            configBuilder.setPrecacheTimeLoad(precacheTimeLoad.longValue() * 1000L);
        }

        Iterable<JsonElement> retryStrategyArray = JsonFieldReader.readArray(jsonObject, "banner_retry_strategy");
        if (retryStrategyArray != null) {
            // Delays keep the array's order; each element must be numeric, since getAsLong throws
            // on objects and non-numeric strings.
            ArrayList<Long> retryStrategy = new ArrayList<>();
            for (JsonElement element : retryStrategyArray) {
                retryStrategy.add(element.getAsLong() * 1000L);
            }
            configBuilder.setRetryStrategy(retryStrategy);
        }

        // Runs whether or not any banner key was present, so the AdMob config is set even when
        // every banner key is absent.
        AdMobBannerConfig adMobConfig = adMobDeserializer.deserialize(jsonObject, AdMobBannerConfig.class, context);
        configBuilder.setAdMobConfig(adMobConfig);

        return configBuilder.build();
    }

    /**
     * Maps each network key to its value times 1000, so an entry x with value 5 becomes x mapped
     * to 5000; it returns a new map, never null, and an empty object gives an empty map.
     */
    public final Map<String, Long> parseShowTimeByNetwork(JsonObject jsonObject) {
        Map<String, Long> showTimeByNetwork = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            showTimeByNetwork.put(key, value.getAsLong() * 1000L);
        }
        return showTimeByNetwork;
    }
}
