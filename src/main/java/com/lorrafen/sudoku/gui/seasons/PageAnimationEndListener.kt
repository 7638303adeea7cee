/*
 * Starts the scale animation on the pager page at a fixed position when another animation ends;
 * nothing happens if the adapter holds no view there.
 */
package com.lorrafen.sudoku.gui.seasons

import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import listener.AnimationEndListener

class PageAnimationEndListener(
    private val adapter: SeasonPostcardPagerAdapter,
    private val position: Int,
    private val pageAnimation: ScaleAnimation
) : AnimationEndListener() {

    override fun onAnimationEnd(animation: Animation?) {
        adapter.getPage(position)?.startAnimation(pageAnimation)
    }
}
