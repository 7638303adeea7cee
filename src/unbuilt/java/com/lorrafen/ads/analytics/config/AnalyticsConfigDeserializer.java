/*
 * Turns a JSON object of seven-day averages into an AnalyticsConfig by reading four optional keys
 * and passing each value found to the matching setter of an AnalyticsConfigImpl builder, then
 * building it. A key that the reader does not return is skipped, so the builder keeps whatever it
 * starts with for that field.
 */
package com.lorrafen.ads.analytics.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.core.ads.analytics.config.AnalyticsConfig;
import app.core.ads.analytics.config.AnalyticsConfigImpl;

import app.core.common.json.JsonFieldReader;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsConfigDeserializer implements JsonDeserializer<AnalyticsConfig> {
    @NotNull
    @Override
    public AnalyticsConfigImpl deserialize(@NotNull JsonElement json, @NotNull Type typeOfT, @NotNull JsonDeserializationContext context) {
        // getAsJsonObject throws if the element is not a JSON object, so the input must be an
        // object.
        JsonObject jsonObject = json.getAsJsonObject();
        AnalyticsConfigImpl.Builder configBuilder = new AnalyticsConfigImpl.Builder();

        // Only this value goes through readTime and keeps long precision; the three counts below
        // are narrowed with intValue, so a fractional 2.7 would be stored as 2.
        Number fireAvgTime = JsonFieldReader.readTime(jsonObject, "ad_fire_avg_time_7d");
        if (fireAvgTime != null) {
            configBuilder.setFireAvgTime(fireAvgTime.longValue());
        }

        Number fireAvgImpression = JsonFieldReader.readNumber(jsonObject, "ad_fire_avg_impression_7d");
        if (fireAvgImpression != null) {
            configBuilder.setFireAvgImpression(fireAvgImpression.intValue());
        }

        Number fireAvgClick = JsonFieldReader.readNumber(jsonObject, "ad_fire_avg_click_7d");
        if (fireAvgClick != null) {
            configBuilder.setFireAvgClick(fireAvgClick.intValue());
        }

        Number fireAvgBannerImpression = JsonFieldReader.readNumber(jsonObject, "ad_fire_avg_banner_impression_7d");
        if (fireAvgBannerImpression != null) {
            configBuilder.setFireAvgBannerImpression(fireAvgBannerImpression.intValue());
        }

        return configBuilder.build();
    }
}
