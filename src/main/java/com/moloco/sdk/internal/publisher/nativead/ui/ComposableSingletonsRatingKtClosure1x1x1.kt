package com.moloco.sdk.internal.publisher.nativead.ui

// Callback that does nothing.
internal object ComposableSingletonsRatingKtClosure1x1x1 : () -> Unit {
    /**
     * Used where a click handler is required but nothing should happen.
     */
    override fun invoke() {}
}
