package com.lorrafen.lanvitec.ui.playable

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

/** Implementation of [DisposableEffectResult] that will restore activity orientation when disposed. */
internal class PlayableScreenLockScreenOrientationInvokeInlinedOnDisposeClosure2x2(
    private val activity: Activity,
    private val originalActivityOrientation: Int
) : DisposableEffectResult {

    /**
     * Puts back the orientation captured before it was locked, so the activity rotates as it did
     * before the effect.
     */
    override fun dispose() {
        activity.requestedOrientation = originalActivityOrientation
    }
}
