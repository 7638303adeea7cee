/*
 * Stateless no-op callback object, passed with the sample Image in NativeSmallKt.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

internal object ComposableSingletonsNativeSmallKtClosure1x1 : () -> Unit {
    override fun invoke() {}
}
