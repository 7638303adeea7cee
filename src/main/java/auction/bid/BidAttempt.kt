package auction.bid

import app.data.model.AdErrorType
import app.impression.MediationInfo
import bidding.config.PoundConfig.PoundType as PoundMode

interface BidAttempt : MediationInfo {
    val network: String
    val priority: Int
    val adUnitName: String
    val poundMode: PoundMode

    /**
     * Required for every attempt, while poundStep may be absent.
     */
    val step: Double

    /**
     * Nullable, unlike step, so an attempt may carry no pound step.
     */
    val poundStep: Double?

    // post-bid floor cpm
    val postValsaNorCpm: Double

    // cpm value for this attempt
    val cpm: Double

    // cpm value from mediator network, if any
    val mediatorPriceCpm: Double?

    val reused: Int?

    // duration of a bid attempt
    val attemptDurationMillis: Long

    /**
     * Null when the attempt produced no error; rawSdkError holds the SDK's own text alongside it.
     */
    val issue: AdErrorType?

    // did this bid attempt result in a successful bid
    val isSuccessful: Boolean

    val rawSdkError: String?

    val adSource: String?
}
