/*
 * Makes the given image visible as soon as its animation starts, so it can stay hidden until then.
 * End and repeat events are ignored and leave visibility unchanged.
 */
package com.lorrafen.sudoku.gui.dc

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

internal class ShowOnAnimationStartListener(private val view: ImageView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

}
