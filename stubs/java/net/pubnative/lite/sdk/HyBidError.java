// Stand-in for the Verve HyBid (PubNative) SDK's error (not served to this build).
package net.pubnative.lite.sdk;

public class HyBidError extends Exception {
    private final HyBidErrorCode errorCode;

    public HyBidError(HyBidErrorCode errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }

    public HyBidErrorCode getErrorCode() { return errorCode; }
}
