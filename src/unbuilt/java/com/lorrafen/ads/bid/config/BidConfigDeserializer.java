/*
 * Builds a BidConfig in one of two layouts chosen by whether the input has a prebid key. A Gson
 * instance is created per call with adapters for BidMachine, Facebook and one of two Amazon
 * deserializers, and the provider sub-objects are handed to it. With prebid, mode, enabled, three
 * timeouts and the amazon, bm and fb objects are read from inside prebid; otherwise only
 * amazon_header_bidding and bm_header_bidding are read from the top level.
 */
package com.lorrafen.ads.bid.config;

import com.lorrafen.ads.bid.provider.amazon.config.AmazonConfigDeserializerV1;
import com.lorrafen.ads.bid.provider.amazon.config.AmazonConfigDeserializerV2;
import com.lorrafen.ads.bid.provider.bidmachine.config.BidMachineConfigDeserializer;
import com.lorrafen.ads.bid.provider.facebook.config.FacebookConfigDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.core.ads.bid.config.BidConfig;
import app.core.ads.bid.config.BidConfigImpl;

import app.core.ads.bid.provider.amazon.config.AmazonConfig;
import app.core.ads.bid.provider.bidmachine.config.BidMachineConfig;
import app.core.ads.bid.provider.facebook.config.FacebookConfig;

import app.core.common.json.JsonFieldReader;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

public final class BidConfigDeserializer implements JsonDeserializer<BidConfig> {
    @NotNull
    @Override
    public BidConfigImpl deserialize(@NotNull JsonElement json, @NotNull Type typeOfT, @NotNull JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        // has returns true even when prebid is JSON null, and that value then fails the object
        // cast in getAsJsonObject below.
        boolean prebid = jsonObject.has("prebid");

        BidConfigImpl.Builder configBuilder = new BidConfigImpl.Builder();
        GsonBuilder gsonBuilder = new GsonBuilder();

        //BidMachine
        gsonBuilder.registerTypeAdapter(BidMachineConfig.class, new BidMachineConfigDeserializer());

        //Amazon
        if (prebid) {
            // Both branches register under the same AmazonConfig type, so the layout chosen here
            // alone decides how the amazon object is parsed: V2 for the prebid layout, V1 for the
            // header-bidding one.
            gsonBuilder.registerTypeAdapter(AmazonConfig.class, new AmazonConfigDeserializerV2());
        } else {
            gsonBuilder.registerTypeAdapter(AmazonConfig.class, new AmazonConfigDeserializerV1());
        }

        //Facebook
        gsonBuilder.registerTypeAdapter(FacebookConfig.class, new FacebookConfigDeserializer());

        // Built fresh on every call, so the Amazon adapter chosen above never carries over between
        // inputs with different layouts.
        Gson gson = gsonBuilder.create();

        if (prebid) {
            JsonObject preBidObject = jsonObject.getAsJsonObject("prebid");
            Number mode = JsonFieldReader.readNumber(preBidObject, "mode");
            if (mode != null) {
                configBuilder.setMode(mode.intValue());
            }

            Number enabled = JsonFieldReader.readNumber(preBidObject, "enabled");
            if (enabled != null) {
                // Only exactly 1 enables bidding; any other number stores false.
                configBuilder.setEnabled(enabled.intValue() == 1);
            }

            Number bannerTmax = JsonFieldReader.readTime(preBidObject, "banner_tmax");
            if (bannerTmax != null) {
                // Unlike the banner timings, these timeouts are stored as read, with no
                // multiplication by 1000.
                configBuilder.setBannerTmax(bannerTmax.longValue());
            }

            Number interTmax = JsonFieldReader.readTime(preBidObject, "inter_tmax");
            if (interTmax != null) {
                configBuilder.setInterTmax(interTmax.longValue());
            }

            Number rewardedTmax = JsonFieldReader.readTime(preBidObject, "rewarded_tmax");
            if (rewardedTmax != null) {
                configBuilder.setRewardedTmax(rewardedTmax.longValue());
            }

            JsonObject amazonObject = JsonFieldReader.readObject(preBidObject, "amazon");
            if (amazonObject != null) {
                // fromJson dispatches to the adapter registered for AmazonConfig, which in this
                // branch is AmazonConfigDeserializerV2.
                Object amazonConfig = gson.fromJson(amazonObject, AmazonConfig.class);
                configBuilder.setAmazon((AmazonConfig) amazonConfig);
            }

            JsonObject bidMachineObject = JsonFieldReader.readObject(preBidObject, "bm");
            if (bidMachineObject != null) {
                Object bidMachineConfig = gson.fromJson(bidMachineObject, BidMachineConfig.class);
                configBuilder.setBidMachine((BidMachineConfig) bidMachineConfig);
            }

            JsonObject facebookObject = JsonFieldReader.readObject(preBidObject, "fb");
            if (facebookObject != null) {
                Object facebookConfig = gson.fromJson(facebookObject, FacebookConfig.class);
                configBuilder.setFacebook((FacebookConfig) facebookConfig);
            }
        } else {
            // The legacy layout sets only Amazon and BidMachine; mode, enabled, the timeouts and
            // Facebook stay at the builder's starting values, and Amazon is parsed by
            // AmazonConfigDeserializerV1.
            JsonObject amazonObject = JsonFieldReader.readObject(jsonObject, "amazon_header_bidding");
            if (amazonObject != null) {
                Object amazonConfig = gson.fromJson(amazonObject, AmazonConfig.class);
                configBuilder.setAmazon((AmazonConfig) amazonConfig);
            }

            JsonObject bidMachineObject = JsonFieldReader.readObject(jsonObject, "bm_header_bidding");
            if (bidMachineObject != null) {
                Object bidMachineConfig = gson.fromJson(bidMachineObject, BidMachineConfig.class);
                configBuilder.setBidMachine((BidMachineConfig) bidMachineConfig);
            }
        }

        return configBuilder.build();
    }
}
