/*
 * Supplies the Gson that AdsConfigDeserializerV1 uses for its sections, shaped as a Kotlin
 * zero-argument function so it can be handed to LazyKt.lazy. Each invoke builds a new GsonBuilder
 * and registers one deserializer per config type. The banner, interstitial and rewarded
 * deserializers are each constructed around their own AdMob sub-deserializer.
 */
package com.lorrafen.ads.config;

import com.lorrafen.ads.analytics.config.AnalyticsConfigDeserializer;
import com.lorrafen.ads.banner.config.BannerConfigDeserializerV1;
import com.lorrafen.ads.banner.postbid.admob.config.AdMobBannerDeserializerV1;
import com.lorrafen.ads.bid.config.BidConfigDeserializer;
import com.lorrafen.ads.interstitial.admob.config.AdMobInterstitialDeserializerV1;
import com.lorrafen.ads.interstitial.config.InterstitialConfigDeserializerV1;
import com.lorrafen.ads.mopub.config.MoPubConfigDeserializerV1;
import com.lorrafen.ads.nativead.config.NativeAdConfigDeserializerV1;
import com.lorrafen.ads.rewarded.admob.config.AdMobRewardedDeserializerV1;
import com.lorrafen.ads.rewarded.config.RewardedConfigDeserializerV1;
import com.lorrafen.ads.safety.config.SafetyConfigDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import sdk.shared.ads.rewarded.config.RewardedConfig;
import sdk.shared.ads.safety.config.SafetyConfig;
import sdk.shared.ads.analytics.config.AnalyticsConfig;
import sdk.shared.ads.banner.config.BannerConfig;
import sdk.shared.ads.bid.config.BidConfig;
import sdk.shared.ads.interstitial.config.InterstitialConfig;
import sdk.shared.ads.mopub.config.MoPubConfig;
import sdk.shared.ads.nativead.config.NativeAdConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Builds the Gson instance with a deserializer for each ads config section
public final class GsonProvider extends Lambda implements Function0<Gson> {

    /**
     * The shared instance passed to lazy; the class holds no state, so one instance serves every
     * caller.
     */
    public static final GsonProvider INSTANCE = new GsonProvider();

    @Override
    public final Gson invoke() {
        // Every call creates fresh deserializer objects and a new Gson. registerTypeAdapter binds
        // to the exact class, so a request for a subtype of these eight types would not reach
        // these deserializers. No adapter is registered for AdsConfig itself, so this Gson never
        // calls back into AdsConfigDeserializerV1.
        return new GsonBuilder()
                .registerTypeAdapter(AnalyticsConfig.class, new AnalyticsConfigDeserializer())
                .registerTypeAdapter(BannerConfig.class, new BannerConfigDeserializerV1(new AdMobBannerDeserializerV1()))
                .registerTypeAdapter(InterstitialConfig.class, new InterstitialConfigDeserializerV1(new AdMobInterstitialDeserializerV1()))
                .registerTypeAdapter(RewardedConfig.class, new RewardedConfigDeserializerV1(new AdMobRewardedDeserializerV1()))
                .registerTypeAdapter(NativeAdConfig.class, new NativeAdConfigDeserializerV1())
                .registerTypeAdapter(BidConfig.class, new BidConfigDeserializer())
                .registerTypeAdapter(SafetyConfig.class, new SafetyConfigDeserializer())
                .registerTypeAdapter(MoPubConfig.class, new MoPubConfigDeserializerV1())
                .create();
    }

    public GsonProvider() {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
    }
}
