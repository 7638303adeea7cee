/*
 * Builds a native ad config from a JSON object with Gson, filling a builder from four optional
 * keys: an enabled flag, an ad unit id, a set of placement names and a list of retry delays. Each
 * key is applied only when the reader returns a non-null value, so absent keys keep the builder's
 * own values.
 */
package com.lorrafen.ads.nativead.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.core.ads.nativead.config.NativeAdConfig;
import app.core.ads.nativead.config.NativeAdConfigImpl;

import app.core.utils.json.JsonFieldReader;

import kotlin.collections.CollectionsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class NativeAdConfigDeserializerV1 implements JsonDeserializer<NativeAdConfig> {

    @Override
    @NotNull
    public NativeAdConfig deserialize(@NotNull JsonElement json, @NotNull Type typeOfT, @NotNull JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        NativeAdConfigImpl.Builder builder = new NativeAdConfigImpl.Builder();

        // Native
        Number enabled = JsonFieldReader.getInt(jsonObject, "native");
        if (enabled != null) {
            // Only the value 1 enables native ads; any other number, such as 0 or 2, sets the flag
            // to false.
            builder.setEnabled(enabled.intValue() == 1);
        }

        // Native adunit
        String adUnit = JsonFieldReader.getString(jsonObject, "native_adunit");
        if (adUnit != null) {
            builder.setAdUnit(adUnit);
        }

        // Native placements
        JsonObject placements = JsonFieldReader.getObject(jsonObject, "native_placements");
        if (placements != null) {
            // Only the keys of the placements object are used as placement names, and their values
            // are ignored; an empty object still sets an empty set.
            Set<String> strings = placements.keySet();
            if (strings != null) {
                builder.setPlacements(strings);
            }
        }

        // Native retry strategy, seconds converted to milliseconds
        Iterable<JsonElement> jsonArray = JsonFieldReader.getArray(jsonObject, "native_retry_strategy");
        if (jsonArray != null) {
            // collectionSizeOrDefault gives the iterable's size when it is a Collection and 10
            // otherwise, used only as the list's initial capacity.
            ArrayList<Long> retryStrategy = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(jsonArray, 10));
            for (JsonElement element : jsonArray) {
                // Element order is kept, so [5, 30] becomes [5000, 30000]; getAsLong throws on an
                // element that is not numeric, failing the parse.
                retryStrategy.add(element.getAsLong() * 1_000L);
            }
            builder.setRetryStrategy(retryStrategy);
        }

        return builder.build();
    }
}
