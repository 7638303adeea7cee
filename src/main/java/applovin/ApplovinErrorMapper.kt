/*
 * Maps a MaxError code to AdErrorType. Three network-related codes collapse to NETWORK_ERROR, the
 * raw codes -1 and -5603 are matched by value, and any other code becomes UNKNOWN_SDK_ERROR.
 */
package applovin

import app.data.model.AdErrorType
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxErrorCode

fun toAdError(e: MaxError): AdErrorType {
    return when (e.code) {
        MaxErrorCode.AD_LOAD_FAILED -> {
            AdErrorType.ISSUE_FAILED_TO_LOAD
        }
        MaxErrorCode.NO_FILL -> {
            AdErrorType.NO_FILL
        }
        MaxErrorCode.NETWORK_ERROR,
        MaxErrorCode.NO_NETWORK,
        MaxErrorCode.NETWORK_TIMEOUT -> {
            AdErrorType.NETWORK_ERROR
        }
        -1 -> { // Unknown error
            AdErrorType.ISSUE_UNKNOWN
        }
        -5603 -> {
            AdErrorType.MISSING_AD_UNIT
        }
        else -> AdErrorType.UNKNOWN_SDK_ERROR
    }
}
