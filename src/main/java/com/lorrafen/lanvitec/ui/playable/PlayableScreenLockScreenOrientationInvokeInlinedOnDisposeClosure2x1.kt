/*
 * Gives a DisposableEffectResult whose dispose does nothing, for effects that need no cleanup.
 */
package com.lorrafen.lanvitec.ui.playable

import androidx.compose.runtime.DisposableEffectResult

/** No-op implementation of [DisposableEffectResult]. */
internal class PlayableScreenLockScreenOrientationInvokeInlinedOnDisposeClosure2x1 : DisposableEffectResult {

    override fun dispose() = Unit
}
