// Stand-in for the InMobi SDK's request status (not served to this build).
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode {
        NO_ERROR, NETWORK_UNREACHABLE, NO_FILL, REQUEST_INVALID, REQUEST_PENDING, REQUEST_TIMED_OUT,
        INTERNAL_ERROR, SERVER_ERROR, AD_ACTIVE, EARLY_REFRESH_REQUEST, AD_NO_LONGER_AVAILABLE,
        MISSING_REQUIRED_DEPENDENCIES, REPETITIVE_LOAD, GDPR_COMPLIANCE_ENFORCED, GET_SIGNALS_CALLED_WHILE_LOADING,
        LOAD_WITH_RESPONSE_CALLED_WHILE_LOADING, INVALID_RESPONSE_IN_LOAD, MONETIZATION_DISABLED,
        CALLED_FROM_WRONG_THREAD, CONFIGURATION_ERROR, LOW_MEMORY, FEATURE_DISABLED
    }

    private final StatusCode statusCode;

    public InMobiAdRequestStatus(StatusCode statusCode) { this.statusCode = statusCode; }

    public StatusCode getStatusCode() { return statusCode; }
    public String getMessage() { return statusCode.name(); }

    /** Null when a placement fills, else the status that tells why not. */
    static InMobiAdRequestStatus standInLoadError(long placementId) {
        if (!com.inmobi.sdk.InMobiSdk.isSDKInitialized()) return new InMobiAdRequestStatus(StatusCode.MISSING_REQUIRED_DEPENDENCIES);
        return placementId <= 0 ? new InMobiAdRequestStatus(StatusCode.NO_FILL) : null;
    }
}
