/*
 * Maps numeric Ogury ad error codes onto AdErrorType categories; any code not listed becomes
 * UNKNOWN_SDK_ERROR.
 */
package ogury2

import app.data.model.AdErrorType
import com.ogury.ad.OguryAdError

@Suppress("CyclomaticComplexMethod")
public fun OguryAdError.mapErrorCode(): AdErrorType =
    when (code) {
        2000, 2001 -> AdErrorType.NO_INITIALIZED
        2100 -> AdErrorType.INVALID_REQUEST
        2101, 2102, 2103, 2104 -> AdErrorType.DISABLED
        2002, 2200, 2301 -> AdErrorType.NETWORK_ERROR
        2201 -> AdErrorType.NO_FILL
        else -> AdErrorType.UNKNOWN_SDK_ERROR
    }
