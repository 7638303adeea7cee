/*
 * Result of one Amazon bid: the SDK error on failure, or the SDK response on success.
 */
package app.ads.amazon

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdResponse

sealed class AdResponse2 {

    data class Fail(
        val adError: AdError
    ) : AdResponse2()

    data class Success(
        val adResponse: DTBAdResponse
    ) : AdResponse2()

}
