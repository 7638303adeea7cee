/*
 * Exposes a StateFlow<Boolean> flag reporting whether the ad was forcibly closed.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import kotlinx.coroutines.flow.StateFlow

interface FullscreenAdCloseState {
    val isAdForciblyClosed: StateFlow<Boolean>
}
