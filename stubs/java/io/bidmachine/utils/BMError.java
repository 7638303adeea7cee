// Stand-in for the BidMachine SDK's error (not served to this build); a is the error code.
package io.bidmachine.utils;

public class BMError {
    public static final BMError NO_FILL = new BMError(103, "No fill");
    public static final BMError NOT_LOADED = new BMError(107, "Ad not loaded");

    public final int a;
    private final String message;

    public BMError(int code, String message) {
        a = code;
        this.message = message;
    }

    public int getCode() { return a; }
    public String getMessage() { return message; }
}
