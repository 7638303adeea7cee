/*
 * Turns the top-level ads JSON into an AdsConfig by reading its "ads1" object with a separate,
 * lazily built Gson from GsonProvider, whose registered deserializers handle each section. Six
 * sections are parsed from the whole "ads1" object and set without a null check. Analytics and
 * safety are parsed only from their own sub-objects, and are set only when those sub-objects exist
 * and parse to non-null. The context Gson passes in is not used, so section parsing follows
 * GsonProvider's adapters rather than the caller's.
 */
package com.lorrafen.ads.config;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import sdk.shared.ads.rewarded.config.RewardedConfig;
import sdk.shared.ads.safety.config.SafetyConfig;
import sdk.shared.ads.analytics.config.AnalyticsConfig;
import sdk.shared.ads.banner.config.BannerConfig;
import sdk.shared.ads.bid.config.BidConfig;
import sdk.shared.ads.config.AdsConfig;
import sdk.shared.ads.config.AdsConfigImpl;
import sdk.shared.ads.interstitial.config.InterstitialConfig;
import sdk.shared.ads.mopub.config.MoPubConfig;
import sdk.shared.ads.nativead.config.NativeAdConfig;
import sdk.shared.common.json.JsonFieldReader;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdsConfigDeserializerV1 implements JsonDeserializer<AdsConfig> {

    // Created on first use
    @NotNull
    public final Lazy<Gson> gson = LazyKt.lazy(GsonProvider.INSTANCE);

    @NotNull
    @Override
    public AdsConfigImpl deserialize(@NotNull JsonElement json,
                                     @Nullable Type typeOfT,
                                     @Nullable JsonDeserializationContext context) {
        final AdsConfigImpl.Builder builder = new AdsConfigImpl.Builder();

        // json must itself be an object. An "ads1" value that is present but not an object makes
        // Gson's cast throw ClassCastException rather than fall back to defaults.
        final JsonObject adsObject = json.getAsJsonObject().getAsJsonObject("ads1");
        if (adsObject == null) {
            return builder.build();
        }

        // A missing "ads1" object leaves every builder default in place. Otherwise each parsed
        // section is passed straight to the builder.
        final BannerConfig bannerConfig = getGson().fromJson(adsObject, BannerConfig.class);
        // Each fromJson call here sees the same whole "ads1" object, so every section deserializer
        // picks out its own keys; whatever it returns, even null, is given to the builder.
        builder.setBannerConfig(bannerConfig);

        final InterstitialConfig interstitialConfig = getGson().fromJson(adsObject, InterstitialConfig.class);
        builder.setInterstitialConfig(interstitialConfig);

        final RewardedConfig rewardedConfig = getGson().fromJson(adsObject, RewardedConfig.class);
        builder.setRewardedConfig(rewardedConfig);

        final NativeAdConfig nativeAdConfig = getGson().fromJson(adsObject, NativeAdConfig.class);
        builder.setNativeAdConfig(nativeAdConfig);

        final BidConfig bidConfig = getGson().fromJson(adsObject, BidConfig.class);
        builder.setBidConfig(bidConfig);

        final MoPubConfig moPubConfig = getGson().fromJson(adsObject, MoPubConfig.class);
        builder.setMoPubConfig(moPubConfig);

        // Analytics is parsed from the "analytics_events" sub-object alone, not from all of
        // "ads1", and safety below follows the same pattern with "safety".
        final JsonObject analyticsObject = JsonFieldReader.getJsonObject(adsObject, "analytics_events");
        if (analyticsObject != null) {
            final AnalyticsConfig analyticsConfig = getGson().fromJson(analyticsObject, AnalyticsConfig.class);
            if (analyticsConfig != null) {
                builder.setAnalyticsConfig(analyticsConfig);
            }
        }

        final JsonObject safetyObject = JsonFieldReader.getJsonObject(adsObject, "safety");
        if (safetyObject != null) {
            final SafetyConfig safetyConfig = getGson().fromJson(safetyObject, SafetyConfig.class);
            if (safetyConfig != null) {
                builder.setSafetyConfig(safetyConfig);
            }
        }

        return builder.build();
    }

    /**
     * Kotlin's lazy defaults to synchronized mode, so the first call runs GsonProvider.invoke once
     * and later calls from any thread share that instance.
     */
    @NotNull
    public final Gson getGson() {
        return gson.getValue();
    }
}
