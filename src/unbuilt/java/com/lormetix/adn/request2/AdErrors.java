/*
 * Maps numeric result codes and network exceptions to AdInternalError values that pair a small
 * group number with a readable message. Codes with a fixed meaning return shared constant
 * instances, so callers may receive the same object more than once. Codes that carry server detail
 * build a new error that includes the supplied message. fromException sorts connection failures by
 * exception type, and every error it returns uses group 2.
 */
package com.lormetix.adn.request2;

import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public abstract class AdErrors {

    /**
     * Fixed-message errors are created once and reused. The first argument is the group number:
     * errors returned for 4xxx codes use 4, errors for 5000–5002 use 5, errors for 6xxx use 6, and
     * no-fill uses 1.
     */
    public static final AdInternalError UNKNOWN_ERROR = new AdInternalError(
            4, "Unknown Error"
    );
    public static final AdInternalError NEED_VALID_CONFIG = new AdInternalError(
            4, "Need a Valid Configuration"
    );
    public static final AdInternalError NOT_INITIALIZED = new AdInternalError(
            4, "Not Initialized"
    );
    public static final AdInternalError INITIALIZING = new AdInternalError(
            4, "Initializing or Already Initialized"
    );
    public static final AdInternalError NO_APP_ID = new AdInternalError(
            4, "No APPID"
    );
    public static final AdInternalError NO_AD_UNIT_ID = new AdInternalError(
            4, "No Ad Unit ID"
    );

    public static final AdInternalError AD_NO_FILL = new AdInternalError(
            1, "Ad No Fill"
    );

    public static final AdInternalError LOAD_AD_FIRST = new AdInternalError(
            5, "Load Ad First"
    );
    public static final AdInternalError AD_SHOWN = new AdInternalError(
            5, "Ad Has Been Shown"
    );
    public static final AdInternalError AD_EXPIRED = new AdInternalError(
            5, "Ad Has Expired"
    );

    public static final AdInternalError AGE_RESTRICTED = new AdInternalError(
            6, "Age Restricted"
    );
    public static final AdInternalError USER_NOT_CONSENT_DEVICE_INFO = new AdInternalError(
            6, "User Not Consent Device Info"
    );
    public static final AdInternalError USER_REJECTED_SDK = new AdInternalError(
            6, "User Rejected LormeTix SDK"
    );

    public static final AdInternalError FAILED_TOKEN = new AdInternalError(
            4, "Failed to obtain token"
    );

    /**
     * Delegates with a null message, so the message-carrying codes 4002, 5003, 3000 and 3001
     * receive null as their detail text.
     */
    public static AdInternalError fromCode(int code) {
        return fromCode(code, null);
    }

    /**
     * Looks up the code in a switch and never returns null: any unlisted value, such as 0, 2 or
     * 7000, falls through to UNKNOWN_ERROR. The message is only read for codes 4002, 5003, 3000,
     * 3001 and 1. Every other code ignores it and returns its shared constant.
     */
    public static AdInternalError fromCode(int code, String message) {
        switch (code) {

            case 4000:
                return NOT_INITIALIZED;

            case 4001:
                return INITIALIZING;

            case 4002:
                // A new instance is built on each call because the text depends on the caller's
                // message, so it cannot be a shared constant.
                return new AdInternalError(
                        4,
                        androidx.browser.trusted.c_2.a("Not Support Region - code ", message));

            case 4003:
                return NO_APP_ID;

            case 4004:
                return NO_AD_UNIT_ID;

            case 4005:
                return NEED_VALID_CONFIG;

            case 5000:
                return LOAD_AD_FIRST;

            case 5001:
                return AD_SHOWN;

            case 5002:
                return AD_EXPIRED;

            case 5003:
                // This is a 5xxx code, yet the error it returns uses group 4, not the 5 used by
                // 5000–5002.
                return new AdInternalError(
                        4,
                        androidx.browser.trusted.c_2.a("Error Parameters - ", message));

            case 3000:
                return new AdInternalError(
                        3,
                        androidx.browser.trusted.c_2.a("Server Error - Http Code ", message));

            case 3001:
                return new AdInternalError(
                        3,
                        androidx.browser.trusted.c_2.a("Server Error - Invalid Data ", message));

            // With a null or empty message, this returns the shared AD_NO_FILL. Otherwise it
            // returns a fresh group-1 error whose text starts with the same "Ad No Fill" wording
            // and includes the message.
            case 1:
                return TextUtils.isEmpty(message)
                        ? AD_NO_FILL
                        : new AdInternalError(
                        1,
                        androidx.browser.trusted.c_2.a("Ad No Fill - ", message));

            case 6000:
                return AGE_RESTRICTED;

            case 6001:
                return USER_NOT_CONSENT_DEVICE_INFO;

            case 6002:
                return USER_REJECTED_SDK;

            default:
                return UNKNOWN_ERROR;
        }
    }

    /**
     * Checks the four connection exception types one by one and uses a fixed text for each. None
     * of the four types extends another, so their order in the chain does not change the result.
     */
    public static AdInternalError fromException(Exception exception) {
        String errorMsgPref;
        if (exception instanceof SocketTimeoutException) {
            errorMsgPref = "Network Error - Timeout";
        } else if (exception instanceof UnknownHostException) {
            errorMsgPref = "Network Error - Unknown Host";
        } else if (exception instanceof ConnectException) {
            errorMsgPref = "Network Error - No Connect";
        } else if (exception instanceof SSLHandshakeException) {
            errorMsgPref = "Network Error - SSL Connect";
        } else {
            // Any other exception, including a null argument (instanceof is false for null),
            // reaches this branch, where the exception and the "Unknown" prefix are both passed to
            // the helper.
            errorMsgPref = androidx.compose.animation.e_2.a(
                    exception,
                    new StringBuilder("Network Error - Unknown : ")
            );
        }

        // Every path returns a new error in group 2, whatever the exception type.
        return new AdInternalError(
                2, errorMsgPref);

    }
}
