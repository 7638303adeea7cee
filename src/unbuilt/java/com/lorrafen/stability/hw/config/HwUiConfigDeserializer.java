/*
 * Turns a JSON config into an HwUiConfig by reading "acceleration_enabled" from the nested "hw_ui"
 * object and passing it to the HwUiConfigImpl builder. When the input is not an object, or either
 * key is missing, the builder's defaults are returned.
 */
package com.lorrafen.stability.hw.config;

import app.modules.config.gson.GsonUtils;
import app.modules.stability.hw.config.HwUiConfig;
import app.modules.stability.hw.config.HwUiConfigImpl;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

/**
 * Reads the "hw_ui" section into a {@link HwUiConfig}.
 */
public final class HwUiConfigDeserializer implements JsonDeserializer<HwUiConfig> {
    @NotNull
    @Override
    public HwUiConfig deserialize(@NotNull JsonElement json, @NotNull Type typeOfT, @NotNull JsonDeserializationContext context) {
        HwUiConfigImpl.Builder builder = new HwUiConfigImpl.Builder();

        // Input that is not an object is not an error; it only leaves every builder field unset.
        JsonObject jsonObject = json instanceof JsonObject ? (JsonObject) json : null;
        if (jsonObject != null) {
            JsonObject hwUiObject = GsonUtils.getJsonObject(jsonObject, "hw_ui");
            if (hwUiObject != null) {
                Number accelerationNumber = GsonUtils.getNumber(hwUiObject, "acceleration_enabled");
                if (accelerationNumber != null) {
                    // Only the integer value 1 enables acceleration; 0 or 2, for example, disables
                    // it.
                    builder.setAccelerationEnabled(accelerationNumber.intValue() == 1);
                }
            }
        }

        return builder.build();
    }
}
