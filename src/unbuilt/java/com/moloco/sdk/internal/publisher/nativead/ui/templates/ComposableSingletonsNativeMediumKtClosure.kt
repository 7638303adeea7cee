/*
 * Singleton composable function that emits a fixed Text("content") unless it is allowed to skip.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import e0.Text
import h0.Composer
import z.NativeScope

internal object ComposableSingletonsNativeMediumKtClosure : Function3<NativeScope, Composer, Int, Unit> {
    override operator fun invoke(
        scope: NativeScope,
        composer: Composer?,
        changed: Int,
    ) {
        // Skips only when changed masked with 0x51 equals 16 and the composer is skipping.
        if (changed and 0x51 != 16 || !composer!!.skipping) {
            Text("content")
        } else {
            composer!!.skipToGroupEnd()
        }
    }
}
