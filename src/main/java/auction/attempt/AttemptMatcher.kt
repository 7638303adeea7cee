/*
 * Decides whether an attempt produced the given result: the result must be non-null, the attempt
 * flagged, and network, ad unit and uuid all equal.
 */
package auction.attempt

import app.data.model.BidRequestResult
import app.data.model.NetworkAttemptKey

internal object AttemptMatcher {
    fun matches(
        key: NetworkAttemptKey,
        reused: Boolean,
        result: BidRequestResult.Success<*>?
    ): Boolean {
        return result != null && reused &&
                key.adNetwork == result.adNetwork &&
                key.adUnit == result.adUnit &&
                key.uuid == result.uuid
    }
}
