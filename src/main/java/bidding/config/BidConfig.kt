package bidding.config

/** A bidding stage's settings: the pre-bid vs mediator auction runs only while [isEnabled]. */
interface BidConfig {
    val isEnabled: Boolean
}
