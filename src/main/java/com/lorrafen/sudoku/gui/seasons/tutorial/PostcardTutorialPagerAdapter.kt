/*
 * Supplies the three pages of the postcard tutorial to a ViewPager and builds a looping
 * demonstration animation for the first page. instantiateItem inflates one layout per position and
 * records its root in views, which destroyItem clears again, so the animation can only be built
 * while page 0 exists. createFirstPageAnimation chains cursor moves, taps and a fade into one
 * AnimatorSet kept in animator. Its listeners reset the page after each pass and restart the set
 * until cancelAnimations cancels it. Each new build cancels the previous one, so only one loop is
 * tracked at a time.
 */
package com.lorrafen.sudoku.gui.seasons.tutorial

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.lorrafen.sudoku.R
import animation.createMoveAnimation
import animation.createTapAnimation

class PostcardTutorialPagerAdapter : PagerAdapter() {

    /**
     * Root views indexed by pager position; a slot is null while that page is not instantiated.
     */
    private val views: Array<ViewGroup?> = arrayOfNulls(COUNT)
    /**
     * The loop currently in use, if any; it is replaced on each createFirstPageAnimation call.
     */
    private var animator: Animator? = null

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Clearing the slot makes createFirstPageAnimation fall back to an empty set once page 0
        // has been destroyed.
        views[position] = null
        container.removeView(obj as ViewGroup)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val inflater = LayoutInflater.from(container.context)
        // Positions 0 and 1 get their own layouts; any other position, here only 2 since COUNT is
        // 3, gets the third layout.
        val view = when (position) {
            0 -> inflater.inflate(R.layout.postcard_tutor_page1, container, false)
            1 -> inflater.inflate(R.layout.postcard_tutor_page2, container, false)
            else -> inflater.inflate(R.layout.postcard_tutor_page3, container, false)
        }
        views[position] = view as ViewGroup
        container.addView(view)
        return view
    }

    override fun getCount(): Int = COUNT

    /**
     * Pages are identified by their root view, which is the object instantiateItem returns.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    private fun changeCellAppearance(view: ImageView, @ColorRes colorRes: Int, @DrawableRes drawableRes: Int) {
        view.setBackgroundColor(ContextCompat.getColor(view.context, colorRes))
        view.setImageDrawable(ContextCompat.getDrawable(view.context, drawableRes))
    }

    /**
     * Puts page 0 back into its starting look: an orange locked middle cell, and the cursor at
     * startPosition and fully transparent. Each loop pass therefore begins from the same state.
     */
    internal fun resetAnimatedChanges(
        viewGroup: ViewGroup,
        cursor: ImageView,
        startPosition: Pair<Float, Float>
    ) {
        val middleCell = viewGroup.findViewById<ImageView>(R.id.middleCell)
        changeCellAppearance(
            middleCell,
            R.color.postcard_cell_orange,
            R.drawable.ic_lock_orange
        )
        cursor.x = startPosition.first
        cursor.y = startPosition.second
        cursor.alpha = 0.0f
    }

    fun cancelAnimations() {
        // cancel fires the listeners' cancel and end callbacks, which stop the loop and reset the
        // page. The listeners are then removed so the final end() cannot restart it.
        animator?.apply {
            cancel()
            removeAllListeners()
            end()
        }
    }

    fun createFirstPageAnimation(): Animator {
        cancelAnimations()

        // If page 0 is not instantiated, an empty set is returned so callers can still call
        // start() on the result.
        val viewGroup = views[0] ?: return AnimatorSet()

        val cursor = viewGroup.findViewById<ImageView>(R.id.cursor)
        val button = viewGroup.findViewById<Button>(R.id.tutorFakeButton)
        val middleCell = viewGroup.findViewById<ImageView>(R.id.middleCell)
        // Captured before any step moves the cursor, so every reset returns it to this position.
        val startPosition = cursor.x to cursor.y

        val cursorMove1 = createMoveAnimation(
            cursor,
            target = viewGroup.findViewById<CardView>(R.id.grid)
        )

        val cursorTouch1 = createTapAnimation(
            cursor,
            showAction = {
                changeCellAppearance(
                    viewGroup.findViewById(R.id.middleCell),
                    R.color.postcard_cell_blue,
                    R.drawable.ic_lock_white
                )
            }
        )

        // The second leg heads for the fake button with the grid as a waypoint, after a 300 ms
        // delay.
        val cursorMove2 = createMoveAnimation(
            cursor,
            target = button,
            pathWaypoint = viewGroup.findViewById<CardView>(R.id.grid),
            false,
            delay = 300L
        )

        // The tap enables the fake button in its show step and disables it again in its hide step.
        val cursorTouch2 = createTapAnimation(
            cursor,
            showAction = {
                button.isEnabled = true
            },
            hideAction = {
                button.isEnabled = false
            },
            0L
        )

        // Fades the cursor from opaque to invisible over 400 ms, starting 200 ms after the last
        // tap.
        val cursorFadeOut = AnimatorSet().apply {
            play(
                ObjectAnimator.ofFloat(cursor, View.ALPHA, 1f, 0f)
            )
            startDelay = 200
            duration = 400
        }

        // The five steps play one after another, so one pass lasts until the fade finishes.
        animator = AnimatorSet().apply {
            playSequentially(cursorMove1, cursorTouch1, cursorMove2, cursorTouch2, cursorFadeOut)
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animator: Animator) {
                }

                // This listener is added before the looping one, so on a normal end the page is
                // reset before the restart below begins.
                override fun onAnimationEnd(animator: Animator) {
                    resetAnimatedChanges(viewGroup, cursor, startPosition)
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            // Loops the animation until it gets cancelled
            addListener(object : AnimatorListenerAdapter() {

                // Set once a cancel arrives. A cancel also delivers onAnimationEnd, and this flag
                // keeps that end from restarting the set.
                private var cancelled = false

                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    cancelled = true
                    cursor.clearAnimation()
                    middleCell.clearAnimation()
                    button.clearAnimation()
                    resetAnimatedChanges(viewGroup, cursor, startPosition)
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) {
                        // Restarts the same set, which gives an endless loop.
                        this@apply.start()
                    }
                }
            })
        }

        return animator!!
    }

    companion object {
        /**
         * Number of tutorial pages; it also sizes views.
         */
        private const val COUNT = 3
    }
}
