/*
 * Builds a BidMachine bid config from three numeric switches and an optional "networks" object.
 * deserialize sets the banner, interstitial and rewarded flags. When "networks" is present, it
 * hands that object to parseCriteoConfig, which reads the Criteo settings into their own builder:
 * an enabled flag, a publisher id, a banner unit and four interstitial units split by static or
 * video and by port or land. The result becomes the config's networks. Keys for which the reader
 * returns null are skipped, leaving builder defaults.
 */
package com.lorrafen.ads.bid.provider.bidmachine.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import sdk.shared.ads.bid.provider.bidmachine.config.BidMachineConfig;
import sdk.shared.ads.bid.provider.bidmachine.config.BidMachineConfigImpl;
import sdk.shared.ads.bid.provider.bidmachine.config.BidMachineNetworks;
import sdk.shared.ads.bid.provider.bidmachine.config.CriteoConfig;
import sdk.shared.common.json.JsonFieldReader;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

public final class BidMachineConfigDeserializer implements JsonDeserializer<BidMachineConfig> {

    @NotNull
    @Override
    public BidMachineConfigImpl deserialize(
            @NotNull JsonElement json,
            @NotNull Type typeOfT,
            @NotNull JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();

        final BidMachineConfigImpl.Builder builder = new BidMachineConfigImpl.Builder();

        final Number bannerEnabled = JsonFieldReader.getNumber(jsonObject, "banner_enabled");
        if (bannerEnabled != null) {
            // True only for exactly 1; any other number sets false rather than keeping the
            // default.
            builder.setBannerEnabled(bannerEnabled.intValue() == 1);
        }

        final Number interstitialEnabled = JsonFieldReader.getNumber(jsonObject, "inter_enabled");
        if (interstitialEnabled != null) {
            builder.setInterstitialEnabled(interstitialEnabled.intValue() == 1);
        }

        final Number rewardedEnabled = JsonFieldReader.getNumber(jsonObject, "rewarded_enabled");
        if (rewardedEnabled != null) {
            builder.setRewardedEnabled(rewardedEnabled.intValue() == 1);
        }

        // This key is fetched with Gson directly, not through JsonFieldReader. An absent key gives
        // null and skips the networks, while a "networks" value that is not an object makes the
        // cast throw ClassCastException.
        final JsonElement networksObject = jsonObject.getAsJsonObject("networks");
        if (networksObject != null) {
            builder.setNetworks(parseCriteoConfig(networksObject.getAsJsonObject()));
        }

        return builder.build();
    }

    /**
     * Reads only the "criteo_" keys of the given object, and any other key is ignored. Each string
     * is copied when present, and the enabled flag is true only for 1.
     */
    public final BidMachineNetworks parseCriteoConfig(JsonObject jsonObject) {
        final CriteoConfig.Builder builder = new CriteoConfig.Builder();

        final Number enabled = JsonFieldReader.getNumber(jsonObject, "criteo_enabled");
        if (enabled != null) {
            builder.setEnabled(enabled.intValue() == 1);
        }

        final String publisherId = JsonFieldReader.getString(jsonObject, "criteo_publisher_id");
        if (publisherId != null) {
            builder.setPublisherId(publisherId);
        }

        final String bannerAdUnit = JsonFieldReader.getString(jsonObject, "criteo_banner_adunit");
        if (bannerAdUnit != null) {
            builder.setBannerAdUnit(bannerAdUnit);
        }

        final String interStaticPortAdUnit = JsonFieldReader.getString(jsonObject, "criteo_inter_static_port_adunit");
        if (interStaticPortAdUnit != null) {
            builder.setInterStaticPortAdUnit(interStaticPortAdUnit);
        }

        final String interStaticLandAdUnit = JsonFieldReader.getString(jsonObject, "criteo_inter_static_land_adunit");
        if (interStaticLandAdUnit != null) {
            builder.setInterStaticLandAdUnit(interStaticLandAdUnit);
        }

        final String interVideoPortAdUnit = JsonFieldReader.getString(jsonObject, "criteo_inter_video_port_adunit");
        if (interVideoPortAdUnit != null) {
            builder.setInterVideoPortAdUnit(interVideoPortAdUnit);
        }

        final String interVideoLandAdUnit = JsonFieldReader.getString(jsonObject, "criteo_inter_video_land_adunit");
        if (interVideoLandAdUnit != null) {
            builder.setInterVideoLandAdUnit(interVideoLandAdUnit);
        }

        return builder.build();
    }
}
