/*
 * Reads a flat JSON object into an Amazon bid config through its builder. One numeric "enabled"
 * value sets both the banner and the interstitial switch. "appkey", "banner_slot_uuid" and
 * "interstitial_slot_uuid" are copied as strings. Whenever the reader returns null for a key, that
 * setter is skipped and the builder keeps its own default.
 */
package com.lorrafen.ads.bid.provider.amazon.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import sdk.shared.ads.bid.provider.amazon.config.AmazonConfig;
import sdk.shared.ads.bid.provider.amazon.config.AmazonConfigImpl;
import sdk.shared.common.json.JsonFieldReader;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

public final class AmazonConfigDeserializerV1 implements JsonDeserializer<AmazonConfig> {

    @NotNull
    @Override
    public AmazonConfigImpl deserialize(
            @NotNull JsonElement json,
            @NotNull Type typeOfT,
            @NotNull JsonDeserializationContext context) {
        // Gson's getAsJsonObject throws IllegalStateException when the element is not an object,
        // so an array or a primitive aborts the whole parse before the builder is touched.
        final JsonObject jsonObject = json.getAsJsonObject();

        final AmazonConfigImpl.Builder builder = new AmazonConfigImpl.Builder();

        // A single flag switches both banner and interstitial
        final Number enabled = JsonFieldReader.getNumber(jsonObject, "enabled");
        if (enabled != null) {
            // Only exactly 1 turns the flag on; 0, 2 or -1 all give false, and that false is set
            // explicitly rather than left as the default.
            final boolean isEnabled = enabled.intValue() == 1 ? true : false;
            builder.setBannerEnabled(isEnabled);
            builder.setInterstitialEnabled(isEnabled);
        }

        final String appKey = JsonFieldReader.getString(jsonObject, "appkey");
        if (appKey != null) {
            builder.setAppKey(appKey);
        }

        final String bannerSlotUuid = JsonFieldReader.getString(jsonObject, "banner_slot_uuid");
        if (bannerSlotUuid != null) {
            builder.setBannerSlotUuid(bannerSlotUuid);
        }

        final String interstitialSlotUuid = JsonFieldReader.getString(jsonObject, "interstitial_slot_uuid");
        if (interstitialSlotUuid != null) {
            builder.setInterstitialSlotUuid(interstitialSlotUuid);
        }

        return builder.build();
    }
}
