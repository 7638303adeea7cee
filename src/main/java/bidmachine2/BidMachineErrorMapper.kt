/*
 * Turns a BidMachine BMError into the app's AdErrorType by matching one integer field of the error
 * against a fixed set of values.
 */
package bidmachine2

import app.data.model.AdErrorType
import io.bidmachine.utils.BMError

object BidMachineErrorMapper {

    /**
     * Maps a BidMachine SDK error code into a common ad error type.
     */
    @JvmStatic
    fun mapError(error: BMError): AdErrorType {
        // The values 100, 102, 109 and 200 all give NETWORK_ERROR, 110 gives INVALID_REQUEST and
        // 103 gives NO_FILL.
        return when (error.a) {
            100 -> {
                AdErrorType.NETWORK_ERROR
            }
            200 -> {
                AdErrorType.NETWORK_ERROR
            }
            102 -> {
                AdErrorType.NETWORK_ERROR
            }
            110 -> {
                AdErrorType.INVALID_REQUEST
            }
            103 -> {
                AdErrorType.NO_FILL
            }
            109 -> {
                AdErrorType.NETWORK_ERROR
            }
            else -> {
                // Any unlisted value, for example 101, falls through to UNKNOWN_SDK_ERROR.
                AdErrorType.UNKNOWN_SDK_ERROR
            }
        }
    }
}
