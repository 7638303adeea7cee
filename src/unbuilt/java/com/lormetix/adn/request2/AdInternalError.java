package com.lormetix.adn.request2;

import com.lormetix.adn.ads.LormeTixAdError;
import com.lormetix.adn.eventlog.AdEventLogger;
import com.lormetix.adn.util.AdLogger;

public class AdInternalError {

    public final int errorCode;
    public final String errorMsg;

    public AdInternalError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Each call logs the code and message and calls AdEventLogger.prepare() before building a new
     * LormeTixAdError, so converting the same error twice logs twice.
     */
    public LormeTixAdError toLormeTixAdError() {
        AdLogger.log("[LormeTixAdError] ErrorCode: " + errorCode + ", ErrorMsg: " + errorMsg);
        AdEventLogger.prepare();
        return new LormeTixAdError(errorCode, errorMsg);
    }

    /**
     * Used as the log text in AdEventLogger.log calls, so changing this format changes what those
     * logs record.
     */
    @Override
    public String toString() {
        return "AdInternalError{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\"' +
                '}';
    }
}
