/*
 * Turns the remote configuration JSON into an ExternalConfig for Gson. The top-level object may
 * hold an ads1 section and an extended_params object. Without extended_params the result is built
 * from the ads section alone; otherwise a builder collects the ads section plus whichever
 * sub-sections are present. Each typed section is parsed with a local Gson from createGson, not
 * with the context passed in. Keys that are absent leave the matching builder setter uncalled.
 */
package com.lorrafen.sudoku.sdk.config;

import com.lorrafen.config.adapters.ConfigExtendedAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import lib.core.game.config.model.AdsConfig;
import lib.core.game.config.model.AppConfig;
import lib.core.game.config.model.DcRulesConfig;
import lib.core.game.config.model.ExternalConfig;
import lib.core.game.config.model.HintsConfig;
import lib.core.game.config.model.MarketingEventsConfig;
import config.SeasonEvent;

import java.lang.reflect.Type;

import timber.log.Timber;

public class ExternalConfigDeserializerV1 implements JsonDeserializer<ExternalConfig> {

    @Override
    public ExternalConfig deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // A new Gson, with all its adapters, is built on every call to deserialize.
        Gson gson = createGson();

        Timber.d("[CONFIG] parse config");

        AdsConfig parsedAdsConfig = null;

        // The root must be a JSON object, since getAsJsonObject throws otherwise. parsedAdsConfig
        // stays null when ads1 is missing.
        if (json.getAsJsonObject().has("ads1")) {
            parsedAdsConfig = gson.fromJson(json.getAsJsonObject().getAsJsonObject("ads1"), AdsConfig.class);
        }

        if (!json.getAsJsonObject().has("extended_params")) {
            // This early return ignores every other section. fromAds receives null when ads1 is
            // also absent.
            return ExternalConfig.fromAds(parsedAdsConfig);
        }

        // extended_params must itself be a JSON object; any other JSON type makes getAsJsonObject
        // throw.
        JsonObject params = json.getAsJsonObject().getAsJsonObject("extended_params");

        ExternalConfig.Builder builder = new ExternalConfig.Builder();
        builder.setAds(parsedAdsConfig);

        // this is an optional config
        if (params.has("app")) {
            AppConfig appConfig = gson.fromJson(params.getAsJsonObject("app"), AppConfig.class);
            builder.setApp(appConfig);
        }

        // this is an optional config
        if (params.has("hints")) {
            HintsConfig hintsConfig = gson.fromJson(params.getAsJsonObject("hints"), HintsConfig.class);
            builder.setHints(hintsConfig);
        }

        // this is an optional config
        if (params.has("marketing_events")) {
            MarketingEventsConfig marketingEventsConfig = gson.fromJson(params.getAsJsonObject("marketing_events"), MarketingEventsConfig.class);
            builder.setMarketingEvents(marketingEventsConfig);
        }

        // this is an optional config
        if (params.has("dc_rules")) {
            DcRulesConfig dcRulesConfig = gson.fromJson(params.getAsJsonObject("dc_rules"), DcRulesConfig.class);
            builder.setDcRules(dcRulesConfig);
        }

        if (params.has("liveops_days_after_install")) {
            // The day counts must be JSON numbers or numeric strings; getAsInt throws on other
            // values.
            int afterInstall = params.get("liveops_days_after_install").getAsInt();
            builder.setLiveOpsDaysAfterInstall(afterInstall);
        }

        if (params.has("liveops_days_before_end")) {
            int beforeEnd = params.get("liveops_days_before_end").getAsInt();
            builder.setLiveOpsDaysBeforeEnd(beforeEnd);
        }

        if (params.has("seasonal_events")) {
            // seasonal_events must be a JSON array, because getAsJsonArray throws otherwise; Gson
            // maps it element by element into a SeasonEvent array.
            SeasonEvent[] seasonalEvents = gson.fromJson(params.getAsJsonArray("seasonal_events"), SeasonEvent[].class);
            builder.setSeasonalEvents(seasonalEvents);
        }

        return builder.build();
    }

    public final Gson createGson() {
        // Each adapter is created with the same key that deserialize reads its section from, so
        // the five registered types match the five section keys.
        ConfigExtendedAdapter appConfigAdapter = ConfigExtendedAdapter.Companion.create(AppConfig.class, "app");
        ConfigExtendedAdapter hintsConfigAdapter = ConfigExtendedAdapter.Companion.create(HintsConfig.class, "hints");
        ConfigExtendedAdapter marketingEventsConfigAdapter = ConfigExtendedAdapter.Companion.create(MarketingEventsConfig.class, "marketing_events");
        ConfigExtendedAdapter dcRulesConfigAdapter = ConfigExtendedAdapter.Companion.create(DcRulesConfig.class, "dc_rules");
        ConfigExtendedAdapter adsConfigAdapter = ConfigExtendedAdapter.Companion.create(AdsConfig.class, "ads1");
        return new GsonBuilder()
                .registerTypeAdapter(AppConfig.class, appConfigAdapter)
                .registerTypeAdapter(HintsConfig.class, hintsConfigAdapter)
                .registerTypeAdapter(MarketingEventsConfig.class, marketingEventsConfigAdapter)
                .registerTypeAdapter(DcRulesConfig.class, dcRulesConfigAdapter)
                .registerTypeAdapter(AdsConfig.class, adsConfigAdapter)
                .create();
    }
}
