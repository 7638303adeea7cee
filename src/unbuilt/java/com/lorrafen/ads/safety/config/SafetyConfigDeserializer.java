/*
 * Gson deserializer that reads four independent on/off switches for ad networks from a flat JSON
 * object. It feeds them into a builder and returns the built safety configuration.
 */
package com.lorrafen.ads.safety.config;

import com.app.ads.safety.config.SafetyConfig;
import com.app.ads.safety.config.SafetyConfigImpl;
import com.app.utils.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

public final class SafetyConfigDeserializer implements JsonDeserializer<SafetyConfig> {

    @Override
    public @NotNull SafetyConfig deserialize(
            @NotNull JsonElement json,
            @NotNull Type typeOfT,
            @NotNull JsonDeserializationContext context) throws JsonParseException {
        // Non-object input makes getAsJsonObject throw, and Gson reports that to the caller.
        final JsonObject jsonObject = json.getAsJsonObject();
        final SafetyConfigImpl.Builder builder = new SafetyConfigImpl.Builder();

        // Each switch is true only for the number 1, and any other number sets it false. A missing
        // key leaves the builder's default untouched, so an empty object builds a configuration
        // made entirely of defaults.
        final Number admobEnabled = JsonUtils.getInt(jsonObject, "admob_enabled");
        if (admobEnabled != null) {
            builder.setAdMobEnabled(admobEnabled.intValue() == 1);
        }

        final Number miterixEnabled = JsonUtils.getInt(jsonObject, "miterix_enabled");
        if (miterixEnabled != null) {
            builder.setMiterixEnabled(miterixEnabled.intValue() == 1);
        }

        final Number yandexEnabled = JsonUtils.getInt(jsonObject, "yandex_enabled");
        if (yandexEnabled != null) {
            builder.setYandexEnabled(yandexEnabled.intValue() == 1);
        }

        final Number mytargetEnabled = JsonUtils.getInt(jsonObject, "mytarget_enabled");
        if (mytargetEnabled != null) {
            builder.setMyTargetEnabled(mytargetEnabled.intValue() == 1);
        }
        return builder.build();
    }
}
