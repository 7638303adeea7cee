/*
 * Builds a MoPub mediation config from a JSON object through a Gson deserializer that reads four
 * optional attempt timeouts, one each for banner, interstitial, rewarded and native ads. Each key
 * that is present is scaled and passed to the builder; a missing key leaves that builder value as
 * it was.
 */
package com.lorrafen.ads.mopub.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.core.ads.mopub.config.MoPubConfig;
import app.core.ads.mopub.config.MoPubConfigImpl;

import app.core.utils.json.JsonFieldReader;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

public final class MoPubConfigDeserializerV1 implements JsonDeserializer<MoPubConfig> {

    // Timeouts are given in seconds and stored in milliseconds
    @Override
    @NotNull
    public MoPubConfig deserialize(@NotNull JsonElement json, @NotNull Type typeOfT, @NotNull JsonDeserializationContext context) {
        // getAsJsonObject throws if the element is not a JSON object, so a config of the wrong
        // shape fails the whole parse instead of producing defaults.
        JsonObject jsonObject = json.getAsJsonObject();
        MoPubConfigImpl.Builder mediationConfig = new MoPubConfigImpl.Builder();

        Number bannerTimeout = JsonFieldReader.getLong(jsonObject, "banner_attempt_timeout");
        // A null result is treated as an absent key, and that timeout is not set.
        if (bannerTimeout != null) {
            // Example: a value of 5 is stored as 5 * 1000 = 5000 ms.
            mediationConfig.setBannerAttemptTimeout(bannerTimeout.longValue() * 1000L);
        }

        Number interstitialTimeout = JsonFieldReader.getLong(jsonObject, "interstitial_attempt_timeout");
        if (interstitialTimeout != null) {
            mediationConfig.setInterstitialAttemptTimeout(interstitialTimeout.longValue() * 1000L);
        }

        Number rewardedTimeout = JsonFieldReader.getLong(jsonObject, "rewarded_attempt_timeout");
        if (rewardedTimeout != null) {
            mediationConfig.setRewardedAttemptTimeout(rewardedTimeout.longValue() * 1000L);
        }

        Number nativeTimeout = JsonFieldReader.getLong(jsonObject, "native_attempt_timeout");
        if (nativeTimeout != null) {
            mediationConfig.setNativeAttemptTimeout(nativeTimeout.longValue() * 1000L);
        }

        return mediationConfig.build();
    }
}
