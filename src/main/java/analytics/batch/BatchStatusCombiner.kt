/*
 * Returns true only when the ad revenue, impression and estimated ad revenue flags are all set.
 */
package analytics.batch

private class BatchStatusCombiner {

    operator fun invoke(
        adRevenueFlush: String?,
        estimatedAdRevenueFlush: Int,
        adRevenue: Boolean,
        impression: Boolean,
        estimatedAdRevenue: Boolean,
    ): Boolean = adRevenue && impression && estimatedAdRevenue
}
