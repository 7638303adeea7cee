/*
 * Maps an Amazon AdError code to the SDK's AdErrorType; any code without its own branch becomes
 * UNKNOWN_SDK_ERROR.
 */
package app.amazon

import com.amazon.device.ads.AdError
import app.data.model.AdErrorType

internal fun AdError.toSdkError(): AdErrorType {
    return when (code) {
        AdError.ErrorCode.NO_FILL -> AdErrorType.NO_FILL
        AdError.ErrorCode.REQUEST_ERROR -> AdErrorType.INVALID_REQUEST
        // Network failures and timeouts both map to one NETWORK_ERROR.
        AdError.ErrorCode.NETWORK_ERROR,
        AdError.ErrorCode.NETWORK_TIMEOUT,
        -> AdErrorType.NETWORK_ERROR
        else -> AdErrorType.UNKNOWN_SDK_ERROR
    }
}
