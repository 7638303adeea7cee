package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel

import h0.Composable

import z.BoxScope

/**
 * The purpose of this component is to display the skip or close button
 * variants for the different VAST containers.
 *
 * Linear ad should show 'Skip' button, or 'Close' button (last ad part)
 */
@Composable
internal fun BoxScope.VastGoNextButton(
    adViewModel: AdViewModel,
    currentAdPart: AdViewModel.AdPart?,
    adSkipCountdownButton: AdSkipCountdownButton?,
    adCloseCountdownButton: AdCloseCountdownButton?,
) {
    // Only linear parts get their own countdown button here.
    if (currentAdPart is AdViewModel.AdPart.Linear) {
        LinearGoNextButton(
            linearVM = currentAdPart.viewModel,
            isLastAdPart = currentAdPart.isLastAdPart,
            adSkipCountdownButton = adSkipCountdownButton,
            adCloseCountdownButton = adCloseCountdownButton,
        )
    } else {
        // Called for non-linear parts; with no current part it is treated as the last
        // part, so the close button is chosen.
        CompanionOrNoAdPartGoNextButton(
            viewModel = adViewModel,
            isLastAdPart = currentAdPart?.isLastAdPart ?: true,
            adSkipCountdownButton = adSkipCountdownButton,
            adCloseCountdownButton = adCloseCountdownButton,
        )
    }
}
