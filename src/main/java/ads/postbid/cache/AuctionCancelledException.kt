/*
 * Cancellation cause passed to job.cancel when an auction is interrupted.
 */
package ads.postbid.cache

import java.util.concurrent.CancellationException

internal class AuctionCancelledException(msg: String) : CancellationException(msg)
