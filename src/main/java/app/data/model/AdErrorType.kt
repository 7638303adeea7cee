package app.data.model

/**
 * Why an ad request or a bid attempt failed or lost. getErrorCode (ErrorCodes.kt) maps each type
 * to its report code by declaration position, so the order here is fixed.
 */
enum class AdErrorType {
    ISSUE_UNKNOWN,
    INVALID_REQUEST,
    NOT_REGISTERED,
    ISSUE_LOW_BID,
    NO_INITIALIZED,
    ISSUE_FAILED_TO_LOAD,
    ISSUE_COULD_NOT_FIND_ADUNIT,
    NETWORK_ERROR,
    MISSING_AD_UNIT,
    ISSUE_PRIORITY_LOSE,
    ISSUE_TMAX,
    ISSUE_TIME_SHOW,
    INTERNAL_ERROR,
    UNKNOWN_SDK_ERROR,
    ISSUE_BID_BELOW_MIN_PRICE,
    ISSUE_BID_BELOW_FLOOR,
    ISSUE_FILLED,
    NO_FILL,
    DISABLED,
}
