/*
 * Holds alpha and X/Y translation, which the secondary constructor copies from a given View.
 */
package io.bidmachine.rendering.internal.animation

import android.view.View

internal data class AdAnimationValues(
    val alpha: Float,
    val translationX: Float,
    val translationY: Float,
) {

    constructor(view: View) : this(view.alpha, view.translationX, view.translationY)

}
