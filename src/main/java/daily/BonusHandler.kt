package daily

import model.Game

/**
 * A bonus bought for a daily challenge as it opens: an extra hint, or one more mistake allowed.
 * Nothing in this build sells one yet (no screen puts a product in the challenge's intent).
 */
class BonusHandler {
    /** [resumed]: the bonus goes to a saved challenge that goes on, not a new one. */
    fun buy(productId: Int, game: Game, @Suppress("UNUSED_PARAMETER") resumed: Boolean) {
        when (productId) {
            PRODUCT_HINT -> game.hintsLeft = game.hintsLeft + 1
            PRODUCT_MISTAKE -> game.mistakesLimit = game.mistakesLimit + 1
        }
    }

    companion object {
        const val PRODUCT_HINT = 0
        const val PRODUCT_MISTAKE = 1
    }
}
