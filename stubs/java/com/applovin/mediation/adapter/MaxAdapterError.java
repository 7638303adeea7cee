// Stand-in for the AppLovin MAX SDK's adapter error (not served to this build).
package com.applovin.mediation.adapter;

import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

public class MaxAdapterError implements MaxError {
    public static final MaxAdapterError NO_FILL = new MaxAdapterError(MaxErrorCode.NO_FILL, "No Fill");
    public static final MaxAdapterError TIMEOUT = new MaxAdapterError(-5209, "Timeout");

    private final int code;
    private final String message;

    public MaxAdapterError(int code, String message) { this.code = code; this.message = message; }

    @Override public int getCode() { return code; }
    @Override public String getMessage() { return message; }
    @Override public int getMediatedNetworkErrorCode() { return code; }
    @Override public String getMediatedNetworkErrorMessage() { return message; }
    @Override public MaxAdWaterfallInfo getWaterfall() { return null; }
}
