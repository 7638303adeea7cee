package bannerview

import app.banner3.AuctionParams

/**
 * What a banner view was shown with: its activity and content frame (by identity hash), height,
 * gravity and position; a view is reused only for equal rules.
 */
data class ShowRules(
    val context: Int,
    val container: Int,
    val height: Int,
    val gravity: Int,
    val paddings: AuctionParams,
)
