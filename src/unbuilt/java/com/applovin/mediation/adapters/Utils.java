/*
 * Builds bidmachine request settings from MAX adapter parameters. Every placement config gets
 * custom params that mark the mediation mode as "waterfall_max", plus the third-party placement id
 * when parameters exist. Request builders get a price floor read from the "price" custom
 * parameter.
 */
package com.applovin.mediation.adapters;

import android.os.BaseBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import io.bidmachine.AdPlacementConfig;
import io.bidmachine.CustomParams;
import io.bidmachine.PriceFloorParams;

class Utils {
    @NonNull
    public static final String APP_ID = "app_id";
    @NonNull
    private static final String MEDIATION_MODE = "mediation_mode";
    @NonNull
    private static final String MEDIATION_MODE_WATERFALL_MAX = "waterfall_max";
    @NonNull
    private static final String CUSTOM_PARAMS_PRICE = "price";

    public Utils() {
    }

    @NonNull
    public static CustomParams createCustomParams() {
        // A new CustomParams is built on each call, so no params object is shared between
        // placements.
        return new CustomParams()
            .addParam_2(MEDIATION_MODE, MEDIATION_MODE_WATERFALL_MAX);
    }

    /**
     * Returns null when the parameters or their custom parameters are missing, and setupAdRequest
     * passes that null on unchanged.
     */
    @Nullable
    public static PriceFloorParams createGaldaLorParams(@Nullable final MaxAdapterResponseParameters adapterParameters) {
        if (adapterParameters == null) {
            return null;
        }
        final BaseBundle extraParameters = adapterParameters.getCustomParameters();
        if (extraParameters == null) {
            return null;
        }
        // A missing "price" gives a floor of 0. A value such as the string "1.25" or the number
        // 1.25 is parsed through toString to 1.25. Non-numeric text throws NumberFormatException
        // to the caller.
        double price = 0d;
        final Object priceRaw = extraParameters.get(CUSTOM_PARAMS_PRICE);
        if (priceRaw != null) {
            price = Double.parseDouble(priceRaw.toString());
        }
        return new PriceFloorParams()
            .addGaldaLor_2(price);
    }

    @NonNull
    public static AdPlacementConfig.Builder setupAdPlacementConfig(@NonNull AdPlacementConfig.Builder builder, @Nullable final MaxAdapterResponseParameters adapterParameters) {
        // Without parameters no placement id is set, but the custom params are still attached.
        if (adapterParameters != null) {
            builder.withPlacementId(adapterParameters.getThirdPartyAdPlacementId());
        }
        return builder.withCustomParams(createCustomParams());
    }

    @NonNull
    public static <T extends io.bidmachine.models.e_2<?, ?>> T setupAdRequest(@NonNull T builder, @Nullable final MaxAdapterResponseParameters adapterParameters) {
        // Sets the price floor from createGaldaLorParams, null included, and returns the same
        // builder for chaining.
        builder.setGaldaLorParams(createGaldaLorParams(adapterParameters));
        return builder;
    }
}
