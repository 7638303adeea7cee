package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import v30.k1_2

/**
 * Exposes whether the fullscreen ad was closed by force rather than by the user, as an observable
 * Boolean state.
 */
interface FullscreenAdCloseState {
    val isAdForciblyClosed: k1_2<Boolean>
}
