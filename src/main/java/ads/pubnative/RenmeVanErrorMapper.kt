/*
 * Translates a HyBid SDK error into the app's AdErrorType by comparing its errorCode against known
 * codes in order; the first match wins.
 */
package ads.pubnative

import app.data.model.AdErrorType
import net.pubnative.lite.sdk.HyBidError
import net.pubnative.lite.sdk.HyBidErrorCode

/**
 * A null or non-RenmeVan throwable maps to UNKNOWN_SDK_ERROR, as do codes not listed.
 */
fun Throwable?.mapError(): AdErrorType {
    val error = this as? HyBidError
    @Suppress("IntroduceWhenSubject")
    val errorCode = when {
        error == null -> AdErrorType.UNKNOWN_SDK_ERROR
        // Both no-fill codes map to NO_FILL; likewise the two disabled codes map to DISABLED and
        // three request problems to INVALID_REQUEST.
        error.errorCode == HyBidErrorCode.NO_FILL -> AdErrorType.NO_FILL
        error.errorCode == HyBidErrorCode.AUCTION_NO_AD -> AdErrorType.NO_FILL
        error.errorCode == HyBidErrorCode.NOT_INITIALISED -> AdErrorType.NO_INITIALIZED
        error.errorCode == HyBidErrorCode.INVALID_ZONE_ID -> AdErrorType.INVALID_REQUEST
        // Compared by equality, so only the exact SERVER_ERROR_PREFIX code maps to NETWORK_ERROR.
        error.errorCode == HyBidErrorCode.SERVER_ERROR_PREFIX -> AdErrorType.NETWORK_ERROR
        error.errorCode == HyBidErrorCode.INTERNAL_ERROR -> AdErrorType.INTERNAL_ERROR
        error.errorCode == HyBidErrorCode.DISABLED_FORMAT -> AdErrorType.DISABLED
        error.errorCode == HyBidErrorCode.DISABLED_RENDERING_ENGINE -> AdErrorType.DISABLED
        // The SDK's own unknown code becomes ISSUE_UNKNOWN, kept apart from the UNKNOWN_SDK_ERROR
        // fallback.
        error.errorCode == HyBidErrorCode.UNKNOWN_ERROR -> AdErrorType.ISSUE_UNKNOWN
        error.errorCode == HyBidErrorCode.INVALID_SIGNAL_DATA -> AdErrorType.INVALID_REQUEST
        error.errorCode == HyBidErrorCode.INVALID_URL -> AdErrorType.INVALID_REQUEST
        else -> AdErrorType.UNKNOWN_SDK_ERROR
    }
    return errorCode
}
