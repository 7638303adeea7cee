/*
 * Carries an integer error code, normally one of the ERROR_CODE constants, plus a message for
 * failed load or show callbacks. Both fields are public and final, so the getters only mirror
 * them.
 */
package com.lormetix.adn.ads;

import androidx.annotation.NonNull;

/**
 * Used for callbacks when an ad fails to show or load.
 */
public class LormeTixAdError {

    /**
     * The codes run from 1 to 6. The constructor does not check them, so any int is stored exactly
     * as passed.
     */
    public static final int ERROR_CODE_NO_FILL = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_AD_SERVER_ERROR = 3;
    public static final int ERROR_CODE_INTERNAL_ERROR = 4;
    public static final int ERROR_CODE_DISPLAY_ERROR = 5;
    public static final int ERROR_CODE_COMPLIANCE = 6;

    public final int errorCode;
    public final String errorMsg;

    public LormeTixAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @NonNull
    @Override
    public String toString() {
        return "LormeTixAdError{" +
            "errorCode=" + errorCode +
            ", errorMsg='" + errorMsg + '\"' +
            '}';
    }
}
