/*
 * Sorts IronSource error codes into the app's AdErrorType groups: no fill, invalid request,
 * network error and not initialized. The result depends only on the numeric code.
 */
package app.networks

import app.data.model.AdErrorType
import com.ironsource.mediationsdk.logger.IronSourceError

object IronSourceErrorMapper {
    /**
     * A null error gives a null code and, like any code not listed, falls to UNKNOWN_SDK_ERROR;
     * for example 520 becomes NETWORK_ERROR while 521 becomes UNKNOWN_SDK_ERROR.
     */
    fun mapError(error: IronSourceError?) = when (error?.errorCode) {
        509 -> AdErrorType.NO_FILL
        606 -> AdErrorType.NO_FILL
        1024 -> AdErrorType.NO_FILL
        1035 -> AdErrorType.NO_FILL
        1058 -> AdErrorType.NO_FILL
        1158 -> AdErrorType.NO_FILL
        621 -> AdErrorType.NO_FILL

        501 -> AdErrorType.INVALID_REQUEST
        505 -> AdErrorType.INVALID_REQUEST
        506 -> AdErrorType.INVALID_REQUEST
        615 -> AdErrorType.INVALID_REQUEST
        616 -> AdErrorType.INVALID_REQUEST
        1020 -> AdErrorType.INVALID_REQUEST
        1021 -> AdErrorType.INVALID_REQUEST

        520 -> AdErrorType.NETWORK_ERROR

        508 -> AdErrorType.NO_INITIALIZED
        600 -> AdErrorType.NO_INITIALIZED
        601 -> AdErrorType.NO_INITIALIZED
        602 -> AdErrorType.NO_INITIALIZED
        603 -> AdErrorType.NO_INITIALIZED
        607 -> AdErrorType.NO_INITIALIZED
        612 -> AdErrorType.NO_INITIALIZED
        1010 -> AdErrorType.NO_INITIALIZED

        else -> AdErrorType.UNKNOWN_SDK_ERROR
    }
}
