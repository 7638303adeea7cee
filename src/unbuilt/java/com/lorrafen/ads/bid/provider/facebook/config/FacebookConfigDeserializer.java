/*
 * Reads a Facebook bid config from a flat JSON object into its builder. "inter_enabled" and
 * "rewarded_enabled" become booleans, and "app_id", "interstitial_placement" and
 * "rewarded_placement" are copied as strings. No banner key is read here.
 */
package com.lorrafen.ads.bid.provider.facebook.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import sdk.shared.ads.bid.provider.facebook.config.FacebookConfig;
import sdk.shared.ads.bid.provider.facebook.config.FacebookConfigImpl;
import sdk.shared.common.json.JsonFieldReader;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

public final class FacebookConfigDeserializer implements JsonDeserializer<FacebookConfig> {

    @NotNull
    @Override
    public FacebookConfigImpl deserialize(
            @NotNull JsonElement json,
            @NotNull Type typeOfT,
            @NotNull JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();

        final FacebookConfigImpl.Builder builder = new FacebookConfigImpl.Builder();

        final Number isInterstitialEnabled = JsonFieldReader.getNumber(jsonObject, "inter_enabled");
        if (isInterstitialEnabled != null) {
            // Exactly 1 enables; 0 or any other number disables explicitly, while an absent key
            // leaves the builder default.
            builder.setInterstitialEnabled(isInterstitialEnabled.intValue() == 1);
        }

        final Number isRewardedEnabled = JsonFieldReader.getNumber(jsonObject, "rewarded_enabled");
        if (isRewardedEnabled != null) {
            builder.setRewardedEnabled(isRewardedEnabled.intValue() == 1);
        }

        final String appId = JsonFieldReader.getString(jsonObject, "app_id");
        if (appId != null) {
            // Because the reader's null for a missing "app_id" means setAppId is never called, an
            // empty or partial JSON object still builds a config from builder defaults.
            builder.setAppId(appId);
        }

        final String interstitialPlacementId = JsonFieldReader.getString(jsonObject, "interstitial_placement");
        if (interstitialPlacementId != null) {
            builder.setInterstitialPlacement(interstitialPlacementId);
        }

        final String rewardedPlacementId = JsonFieldReader.getString(jsonObject, "rewarded_placement");
        if (rewardedPlacementId != null) {
            builder.setRewardedPlacement(rewardedPlacementId);
        }

        return builder.build();
    }
}
