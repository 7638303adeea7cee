package promo

/** Decides whether the game's own (internal) promo runs. */
interface InternalPromoController {

    fun isEnabled(): Boolean

    companion object {
        /** The controller before start-up has read the config: no internal promo. */
        @JvmStatic
        fun create(): InternalPromoController = object : InternalPromoController {
            override fun isEnabled(): Boolean = false
        }
    }
}
