/*
 * Stateless no-op callback object, passed as the sixth NativeTemplateBaseData argument in
 * NativeSmallKt.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

internal object ComposableSingletonsNativeSmallKtClosure1x6 : () -> Unit {
    override fun invoke() {}
}
