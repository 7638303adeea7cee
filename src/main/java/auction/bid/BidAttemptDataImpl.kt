/*
 * Holds the immutable record of one bid attempt, adding a start timestamp and a completion flag to
 * the BidAttempt fields. Its Builder receives the values known up front (network, step, priority,
 * pound settings and price floors) in its constructor. The remaining values are set as the attempt
 * progresses, and build() copies them all into a new instance. build() can be called again after
 * further changes, and each call gives a separate snapshot.
 */
package auction.bid

import app.data.model.AdErrorType
import app.impression.BidMediationType
import bidding.config.PoundConfig.PoundType as PoundMode

/**
 * startTimestamp and isCompleted are not part of BidAttempt, so they are reachable only through
 * this type.
 */
data class BidAttemptDataImpl(
    override val network: String,
    override val step: Double,
    override val priority: Int,
    override val adUnitName: String,
    override val mediatorPriceCpm: Double?,
    override val postValsaNorCpm: Double,
    override val cpm: Double,
    val startTimestamp: Long,
    override val attemptDurationMillis: Long,
    override val issue: AdErrorType?,
    override val rawSdkError: String?,
    override val reused: Int?,
    val isCompleted: Boolean,
    override val isSuccessful: Boolean,
    override val poundMode: PoundMode,
    override val poundStep: Double?,
    override val mediatorType: BidMediationType?,
    override val medId: String?,
    override val adSource: String?,
) : BidAttempt {

    /**
     * Constructor values are read-only; only the var properties below can change before build().
     */
    class Builder(
        val network: String,
        val step: Double,
        val priority: Int,
        val poundMode: PoundMode,
        val poundStep: Double?,
        val mediatorPriceCpm: Double?,
        val postValsaNorCpm: Double,
    ) {
        /**
         * This stays 0.0 until set, so an attempt built before a price is known reports a cpm of
         * zero.
         */
        var cpm: Double = 0.0
        var startTimestamp: Long = 0
        var attemptDurationMillis: Long = 0
        var issue: AdErrorType? = null
        var rawSdkError: String? = null
        var reused: Int? = null
        var reusedFlag: Boolean = false
        var isCompleted: Boolean = false
        /**
         * isSuccessful and isCompleted are set independently; nothing here ties one to the other.
         */
        var isSuccessful: Boolean = false
        var mediatorType: BidMediationType? = null
        var medId: String? = null

        // replaces the network name in the built attempt when set
        var networkOverride: String? = null

        var adSource: String? = null
        var adUnitName: String = ""

        /**
         * Each call creates a new instance from the builder's current state, and the builder stays
         * usable afterwards.
         */
        fun build(): BidAttemptDataImpl {
            // Only a null override falls back to the constructor value. With network "a" and
            // override "b" the result is "b", and resetting the override to null gives "a" on the
            // next build.
            return BidAttemptDataImpl(
                network = networkOverride ?: network,
                step = step,
                priority = priority,
                adUnitName = adUnitName,
                mediatorPriceCpm = mediatorPriceCpm,
                postValsaNorCpm = postValsaNorCpm,
                cpm = cpm,
                startTimestamp = startTimestamp,
                attemptDurationMillis = attemptDurationMillis,
                issue = issue,
                rawSdkError = rawSdkError,
                reused = reused,
                isCompleted = isCompleted,
                isSuccessful = isSuccessful,
                poundMode = poundMode,
                poundStep = poundStep,
                mediatorType = mediatorType,
                medId = medId,
                adSource = adSource,
            )
        }
    }
}
