package com.moloco.sdk.internal.publisher.nativead.ui

// Callback that does nothing.
internal object ComposableSingletonsRatingKtClosure1x1x2 : () -> Unit {
    /**
     * Used where a click handler is required but taps must have no effect.
     */
    override fun invoke() {}
}
