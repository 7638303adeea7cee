/*
 * Translates an InMobi request status into the app's ad error type, folding several status codes
 * into shared categories and sending any unlisted code to UNKNOWN_SDK_ERROR.
 */
package app.inmobi

import app.data.model.AdErrorType
import com.inmobi.ads.InMobiAdRequestStatus

internal object InMobiStatusMapper {
    fun mapStatus(status: InMobiAdRequestStatus): AdErrorType {
        return when (status.statusCode) {
            // Invalid requests and configuration errors both count as INVALID_REQUEST.
            InMobiAdRequestStatus.StatusCode.REQUEST_INVALID -> AdErrorType.INVALID_REQUEST
            // Missing dependencies are reported as not initialized.
            InMobiAdRequestStatus.StatusCode.MISSING_REQUIRED_DEPENDENCIES -> AdErrorType.NO_INITIALIZED
            InMobiAdRequestStatus.StatusCode.CONFIGURATION_ERROR -> AdErrorType.INVALID_REQUEST
            // Reachability, server and timeout failures all map to NETWORK_ERROR.
            InMobiAdRequestStatus.StatusCode.NETWORK_UNREACHABLE,
            InMobiAdRequestStatus.StatusCode.SERVER_ERROR,
            InMobiAdRequestStatus.StatusCode.REQUEST_TIMED_OUT -> AdErrorType.NETWORK_ERROR
            InMobiAdRequestStatus.StatusCode.MONETIZATION_DISABLED,
            InMobiAdRequestStatus.StatusCode.FEATURE_DISABLED -> AdErrorType.DISABLED
            InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR -> AdErrorType.INTERNAL_ERROR
            InMobiAdRequestStatus.StatusCode.NO_FILL -> AdErrorType.NO_FILL
            else -> AdErrorType.UNKNOWN_SDK_ERROR
        }
    }
}
