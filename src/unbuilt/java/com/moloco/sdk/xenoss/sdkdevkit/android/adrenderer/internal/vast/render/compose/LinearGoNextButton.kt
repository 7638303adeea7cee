/*
 * Renders the countdown button for a linear ad part, choosing close or skip, and feeds it the view
 * model's collected countdown and callbacks.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearViewModel

import h0.Composable
import h0.collectAsState
import h0.getValue

import z.BoxScope

@Composable
internal fun BoxScope.LinearGoNextButton(
    linearVM: LinearViewModel,
    isLastAdPart: Boolean,
    adSkipCountdownButton: AdSkipCountdownButton?,
    adCloseCountdownButton: AdCloseCountdownButton?,
) {
    // The last ad part gets the close button, every other part the skip button.
    (if (isLastAdPart) adCloseCountdownButton else adSkipCountdownButton)?.let { button ->
        val skipIn by linearVM.canSkipAfterSeconds.collectAsState()
        // The button is called with this BoxScope first. A null countdown passes 0, false, false;
        // zero passes 0, true, true; and 5 passes 5, false, true.
        button(
            this,
            skipIn ?: 0,
            skipIn == 0,
            skipIn != null,
            linearVM::onSkip,
            linearVM::onButtonRendered,
        )
    }
}
