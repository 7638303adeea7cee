/*
 * Maps LoadAdError codes to the app's AdErrorType. Codes 3 and 9 both become NO_FILL, and any code
 * not listed falls back to UNKNOWN_SDK_ERROR.
 */
package admob

import com.google.android.gms.ads.LoadAdError
import app.data.model.AdErrorType

internal object LoadErrorMapper {
    @JvmStatic
    fun toAdError(loadAdError: LoadAdError): AdErrorType {
        return when (loadAdError.code) {
            0 -> {
                AdErrorType.INTERNAL_ERROR
            }
            1 -> {
                AdErrorType.INVALID_REQUEST
            }
            2 -> {
                AdErrorType.NETWORK_ERROR
            }
            9, 3 -> {
                AdErrorType.NO_FILL
            }
            else -> {
                AdErrorType.UNKNOWN_SDK_ERROR
            }
        }
    }
}
