/*
 * Singleton no-argument function whose invoke does nothing and returns Unit.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

internal object ComposableSingletonsNativeMediumKtClosure2x6 : Function0<Unit> {
    override operator fun invoke() {
    }
}
