/*
 * Translates Inneractive SDK error codes into the app's AdErrorType categories, so Miterix
 * failures are handled like those of other networks.
 */
package miterix

import app.data.model.AdErrorType
import com.fyber.inneractive.sdk.external.InneractiveErrorCode

public object MiterixErrorMapper {
    @Suppress("CyclomaticComplexMethod")
    @JvmStatic
    public fun mapErrorCode(code: InneractiveErrorCode): AdErrorType {
        // Any code not listed falls through to UNKNOWN_SDK_ERROR.
        return when (code) {
            InneractiveErrorCode.NO_FILL -> AdErrorType.NO_FILL

            // Bad server responses and native load failures count as generic load failures.
            InneractiveErrorCode.SERVER_INVALID_RESPONSE,
            InneractiveErrorCode.NATIVE_AD_FAILED_TO_LOAD -> AdErrorType.ISSUE_FAILED_TO_LOAD

            // Timeouts at the connect, load or in-flight stage all count as network errors.
            InneractiveErrorCode.CONNECTION_TIMEOUT,
            InneractiveErrorCode.CONNECTION_ERROR,
            InneractiveErrorCode.LOAD_TIMEOUT,
            InneractiveErrorCode.IN_FLIGHT_TIMEOUT -> AdErrorType.NETWORK_ERROR

            // Codes meaning the request, spot or app setup cannot be served become
            // invalid-request.
            InneractiveErrorCode.NON_SECURE_CONTENT_DETECTED,
            InneractiveErrorCode.NATIVE_ADS_NOT_SUPPORTED_FOR_OS,
            InneractiveErrorCode.ERROR_CODE_NATIVE_VIDEO_NOT_SUPPORTED,
            InneractiveErrorCode.UNSUPPORTED_SPOT,
            InneractiveErrorCode.ERROR_CONFIGURATION_NO_SUCH_SPOT,
            InneractiveErrorCode.ERROR_CONFIGURATION_MISMATCH,
            InneractiveErrorCode.INVALID_INPUT,
            InneractiveErrorCode.UNKNOWN_APP_ID -> AdErrorType.INVALID_REQUEST

            // A disabled spot and withheld TCF purpose 1 consent both map to disabled.
            InneractiveErrorCode.SPOT_DISABLED,
            InneractiveErrorCode.IAB_TCF_PURPOSE_1_DISABLED -> AdErrorType.DISABLED

            InneractiveErrorCode.SDK_NOT_INITIALIZED,
            InneractiveErrorCode.SDK_NOT_INITIALIZED_OR_CONFIG_ERROR -> AdErrorType.NO_INITIALIZED

            else -> AdErrorType.UNKNOWN_SDK_ERROR
        }
    }
}
