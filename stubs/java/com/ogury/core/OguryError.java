// Stand-in for the Ogury SDK's error (not served to this build).
package com.ogury.core;

public class OguryError extends Exception {
    private final int code;

    public OguryError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() { return code; }
}
