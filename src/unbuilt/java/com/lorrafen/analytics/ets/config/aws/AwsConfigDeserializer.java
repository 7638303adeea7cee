/*
 * Gson deserializer that walks from the root through the analytics and ets objects and copies the
 * event upload settings found there into a builder. Numbers and strings are passed through without
 * unit conversion, while the enable flag is true only for 1.
 */
package com.lorrafen.analytics.ets.config.aws;

import com.app.analytics.ets.aws.AwsConfig;
import com.app.analytics.ets.aws.AwsConfigImpl;
import com.app.utils.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Deserializes value of key 'analytics.ets' from config into AwsConfig object.
 */
public final class AwsConfigDeserializer implements JsonDeserializer<AwsConfig> {

    @Override
    public @NotNull AwsConfig deserialize(
            @NotNull JsonElement json,
            @NotNull Type typeOfT,
            @NotNull JsonDeserializationContext context) {
        final AwsConfigImpl.Builder builder = new AwsConfigImpl.Builder();

        // Input that is not an object is tolerated rather than rejected, as is a missing analytics
        // or ets level. In each case nothing is set and the defaults are built.
        final JsonObject rootJson = json instanceof JsonObject ? (JsonObject) json : null;
        if (rootJson != null) {
            final JsonObject analyticsJson = JsonUtils.getObject(rootJson, "analytics");
            if (analyticsJson != null) {
                final JsonObject etsJson = JsonUtils.getObject(analyticsJson, "ets");
                if (etsJson != null) {
                    final Number awsEnable = JsonUtils.getInt(etsJson, "aws_enable");
                    if (awsEnable != null) {
                        builder.setEnabled(awsEnable.intValue() == 1);
                    }

                    final String awsRegion = JsonUtils.getString(etsJson, "aws_region");
                    if (awsRegion != null) {
                        builder.setRegion(awsRegion);
                    }

                    final String awsCognitoPoolId = JsonUtils.getString(etsJson, "aws_cognito_pool_id");
                    if (awsCognitoPoolId != null) {
                        builder.setCognitoPoolId(awsCognitoPoolId);
                    }

                    // The short keys map to event limit, batch timeout and batch threshold. Only
                    // the timeout is read as a long.
                    final Number eventLimit = JsonUtils.getInt(etsJson, "event_lt");
                    if (eventLimit != null) {
                        builder.setEventLimit(eventLimit.intValue());
                    }

                    final Number batchTimeout = JsonUtils.getLong(etsJson, "batch_tth");
                    if (batchTimeout != null) {
                        builder.setBatchTimeout(batchTimeout.longValue());
                    }

                    final Number batchThreshold = JsonUtils.getInt(etsJson, "batch_th");
                    if (batchThreshold != null) {
                        builder.setBatchThreshold(batchThreshold.intValue());
                    }

                    final Iterable<JsonElement> exceptionsJson = JsonUtils.getArray(etsJson, "exceptions");
                    if (exceptionsJson != null) {
                        final List<String> exceptions = new ArrayList<>();
                        // Each element is read with getAsString, so a numeric element is stored as
                        // its text form.
                        for (JsonElement element : exceptionsJson) {
                            exceptions.add(element.getAsString());
                        }
                        builder.setExceptions(exceptions);
                    }
                }
            }
        }

        // build runs even when no key was found, so the result is never null.
        return builder.build();
    }
}
