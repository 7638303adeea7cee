/*
 * Returns null when the state holds no view, else whatever ViewHelper.awaitLayout yields for it.
 */
package io.bidmachine.rendering.internal.animation

import android.view.View
import io.bidmachine.rendering.internal.AdElementState
import io.bidmachine.util.ViewHelper

internal suspend fun AdElementState.awaitView(): View? {
    val view = this.view ?: return null
    return ViewHelper.awaitLayout(view)
}
