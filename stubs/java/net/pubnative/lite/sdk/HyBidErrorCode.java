// Stand-in for the Verve HyBid (PubNative) SDK's error codes (not served to this build).
package net.pubnative.lite.sdk;

public enum HyBidErrorCode {
    NO_FILL(1), AUCTION_NO_AD(5), NOT_INITIALISED(6), INVALID_ZONE_ID(7), SERVER_ERROR_PREFIX(9),
    INTERNAL_ERROR(10), DISABLED_FORMAT(14), DISABLED_RENDERING_ENGINE(15), UNKNOWN_ERROR(99),
    INVALID_SIGNAL_DATA(22), INVALID_URL(23);

    private final int code;

    HyBidErrorCode(int code) { this.code = code; }

    public int getCode() { return code; }
}
