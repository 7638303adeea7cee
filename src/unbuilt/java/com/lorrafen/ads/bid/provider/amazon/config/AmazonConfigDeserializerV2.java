/*
 * Reads an Amazon bid config into its builder, with separate "banner_enabled", "inter_enabled" and
 * "rewarded_enabled" numbers instead of AmazonConfigDeserializerV1's single shared flag, plus a
 * rewarded slot and a per-slot price table. deserialize copies each field into the builder only
 * when the reader returns non-null. It hands the "slots" object to parseSlotPrices, whose map goes
 * to the builder as a whole.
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
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class AmazonConfigDeserializerV2 implements JsonDeserializer<AmazonConfig> {

    @NotNull
    @Override
    public AmazonConfigImpl deserialize(
            @NotNull JsonElement json,
            @NotNull Type typeOfT,
            @NotNull JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();

        final AmazonConfigImpl.Builder builder = new AmazonConfigImpl.Builder();

        final Number bannerEnabled = JsonFieldReader.getNumber(jsonObject, "banner_enabled");
        if (bannerEnabled != null) {
            // As with every flag here, only the value 1 means enabled; any other number, 0
            // included, sets false explicitly, while an absent key leaves the builder default.
            final boolean isBannerEnabled = bannerEnabled.intValue() == 1 ? true : false;
            builder.setBannerEnabled(isBannerEnabled);
        }

        final Number interstitialEnabled = JsonFieldReader.getNumber(jsonObject, "inter_enabled");
        if (interstitialEnabled != null) {
            final boolean isInterstitialEnabled = interstitialEnabled.intValue() == 1 ? true : false;
            builder.setInterstitialEnabled(isInterstitialEnabled);
        }

        final Number rewardedEnabled = JsonFieldReader.getNumber(jsonObject, "rewarded_enabled");
        if (rewardedEnabled != null) {
            final boolean isRewardedEnabled = rewardedEnabled.intValue() == 1 ? true : false;
            builder.setRewardedEnabled(isRewardedEnabled);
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

        final String rewardedSlotUuid = JsonFieldReader.getString(jsonObject, "rewarded_slot_uuid");
        if (rewardedSlotUuid != null) {
            builder.setRewardedSlotUuid(rewardedSlotUuid);
        }

        // The price table is set only when the reader returns an object for "slots"; without it
        // the builder keeps its default prices.
        final JsonObject slotPrices = JsonFieldReader.getJsonObject(jsonObject, "slots");
        if (slotPrices != null) {
            builder.setSlotPrices(parseSlotPrices(slotPrices));
        }

        return builder.build();
    }

    /**
     * Copies every key of the given object into a new HashMap, so key order is not kept; an empty
     * object yields an empty map.
     */
    public final Map<String, Float> parseSlotPrices(JsonObject jsonObject) {
        final Map<String, Float> slotPrices = new HashMap<>();

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            final String slot = entry.getKey();
            final JsonElement price = entry.getValue();

            // getAsFloat converts each value: for example {"top": 0.25, "mid": 2} gives top→0.25f
            // and mid→2.0f. A value that is an object throws and aborts the whole deserialize
            // call.
            slotPrices.put(slot, price.getAsFloat());
        }

        return slotPrices;
    }
}
