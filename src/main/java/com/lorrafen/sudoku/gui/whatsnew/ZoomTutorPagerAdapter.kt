/*
 * Supplies the zoom tutorial's two pages to a ViewPager and runs one looping animation at a time
 * for the chosen page. instantiateItem inflates each page, stores its root in roots and starts
 * page 0's animation at once. startAnimation is called from here and by the dialog on page change;
 * it stops the current animator, clears the tracked views, then builds and starts the animator for
 * the stored root. views holds the views the running page animates so they can be cleared on the
 * next switch.
 */
package com.lorrafen.sudoku.gui.whatsnew

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.widgets.zoom.ZoomedCellView
import model.BoardSize
import model.CellNotes

class ZoomTutorPagerAdapter : PagerAdapter() {
    private val views =
        ArrayList<View>()
    /**
     * Index 0 and 1 hold page roots; an entry is null until instantiateItem creates it, and
     * startAnimation then starts nothing for that page.
     */
    private val roots = arrayOfNulls<ViewGroup>(2)
    /**
     * The animator currently running, or null; only startAnimation replaces it.
     */
    private var anim: Animator? = null

    /**
     * Restarts its set each time the set ends, which makes page 2 loop; startAnimation removes
     * listeners before end() so stopping does not restart it.
     */
    private class LoopAnimationListener internal constructor(private val animatorSet: AnimatorSet) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animatorSet.start()
        }
    }

    /**
     * Cross-fades grid1/pinch1 out and grid2/pinch2 in while both grids scale from half to full
     * size. Four keyframes split each 1600 ms pass into three equal parts of the animated
     * fraction: values hold, change, then hold, so grid1 stays at 0.5 scale through the first
     * third.
     */
    private fun createPage1Animation(root: ViewGroup): Animator {
        // clear views list
        views.clear()
        val grid1 = root.findViewById<View>(R.id.grid1)
        views.add(grid1)
        val grid2 = root.findViewById<View>(R.id.grid2)
        views.add(grid2)
        val pinch1 = root.findViewById<View>(R.id.pinch1)
        views.add(pinch1)
        val pinch2 = root.findViewById<View>(R.id.pinch2)
        views.add(pinch2)
        val animatorList = ArrayList<Animator>()
        animatorList.add(
            ObjectAnimator.ofFloat(
                grid1,
                View.SCALE_Y,
                .5f,
                .5f,
                1.0f,
                1.0f
            )
        )
        animatorList.add(
            ObjectAnimator.ofFloat(
                grid1,
                View.SCALE_X,
                .5f,
                .5f,
                1.0f,
                1.0f
            )
        )
        animatorList.add(
            ObjectAnimator.ofFloat(
                grid1,
                View.ALPHA,
                1.0f,
                1.0f,
                0.0f,
                0.0f
            )
        )
        animatorList.add(
            ObjectAnimator.ofFloat(
                grid2,
                View.SCALE_Y,
                .5f,
                .5f,
                1.0f,
                1.0f
            )
        )
        animatorList.add(
            ObjectAnimator.ofFloat(
                grid2,
                View.SCALE_X,
                .5f,
                .5f,
                1.0f,
                1.0f
            )
        )
        animatorList.add(
            ObjectAnimator.ofFloat(
                grid2,
                View.ALPHA,
                0.0f,
                0.0f,
                1.0f,
                1.0f
            )
        )
        animatorList.add(
            ObjectAnimator.ofFloat(
                pinch1,
                View.ALPHA,
                1.0f,
                1.0f,
                0.0f,
                0.0f
            )
        )
        animatorList.add(
            ObjectAnimator.ofFloat(
                pinch2,
                View.ALPHA,
                0.0f,
                0.0f,
                1.0f,
                1.0f
            )
        )
        // Every entry was made by ObjectAnimator.ofFloat, so each cast holds.
        val objAnimators =
            ArrayList<ObjectAnimator>(animatorList.size)
        for (animator in animatorList) {
            objAnimators.add(animator as ObjectAnimator)
        }
        for (anim in objAnimators) {
            // Each child repeats forever, forward then reversed, so one round trip takes 3200 ms
            // and no end listener is needed.
            anim.repeatCount = ValueAnimator.INFINITE
            anim.repeatMode = ValueAnimator.REVERSE
            anim.duration = 1600
        }

        val animSet = AnimatorSet()
        animSet.playTogether(objAnimators as Collection<Animator>)
        return animSet
    }

    /**
     * Plays in sequence: the finger fades in and rises 16 px after a 600 ms delay (400 ms), then
     * presses to 0.9 scale and back (500 ms). Over 2000 ms the zoomed cell then fades in over the
     * first 400 ms and out over the last 400 ms, while the finger fades out in the first 400 ms.
     * One loop is 3500 ms, restarted by LoopAnimationListener.
     */
    private fun createPage2Animation(root: ViewGroup): Animator {
        // clear views list
        views.clear()
        val pointer = root.findViewById<View>(R.id.pointer_finger)
        views.add(pointer)
        val zoomedCellView =
            root.findViewById<ZoomedCellView>(R.id.cell_view)
        views.add(zoomedCellView)
        setMockDataToZoomedCell(zoomedCellView)

        // 1) show finger
        val showFinger = AnimatorSet()
        showFinger.playTogether(
            ObjectAnimator.ofFloat(
                pointer,
                View.TRANSLATION_Y,
                0.0f,
                -16.0f
            ),
            ObjectAnimator.ofFloat(pointer, View.ALPHA, 0.0f, 1.0f)
        )
        showFinger.duration = 400
        showFinger.startDelay = 600

        // 2) tap
        val pressFinger = AnimatorSet()
        pressFinger.playTogether(
            ObjectAnimator.ofFloat(
                pointer,
                View.SCALE_Y,
                1.0f,
                0.9f,
                1.0f
            ),
            ObjectAnimator.ofFloat(
                pointer,
                View.SCALE_X,
                1.0f,
                0.9f,
                1.0f
            )
        )
        pressFinger.duration = 500

        // show zoom and hide finger
        val showZoom = AnimatorSet()
        showZoom.playTogether(
            ObjectAnimator.ofFloat(
                zoomedCellView,
                View.ALPHA,
                0.0f,
                1.0f,
                1.0f,
                1.0f,
                1.0f,
                0.0f
            ),
            ObjectAnimator.ofFloat(
                pointer,
                View.ALPHA,
                1.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f
            )
        )
        showZoom.duration = 2000
        val set = AnimatorSet()
        set.playSequentially(showFinger, pressFinger, showZoom)
        set.addListener(LoopAnimationListener(set))
        return set
    }

    /**
     * Fills the zoomed cell with sample notes for a 16x16 board by toggling each of the 11 listed
     * numbers once, then re-lays out and redraws it so the new data shows.
     */
    private fun setMockDataToZoomedCell(zoomedCellView: ZoomedCellView) {
        val board = BoardSize._16x16

        // create some notes
        val notes = CellNotes(0)
        val numbers = intArrayOf(1, 2, 4, 5, 7, 9, 10, 12, 13, 15, 16)
        for (index in 0 until 11) {
            notes.toggle(numbers[index])
        }
        zoomedCellView.setData(notes, board)
        zoomedCellView.requestLayout()
        zoomedCellView.invalidate()
    }

    /**
     * Position 0 inflates page 1 and starts its animation at once; any other position inflates
     * page 2, whose animation waits for startAnimation. The root is returned as the page key,
     * matched by identity in isViewFromObject.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater =
            LayoutInflater.from(container.context)
        val root: ViewGroup
        if (position == 0) {
            root = inflater.inflate(R.layout.zoom_tutor_page1, container, false) as ViewGroup
            container.addView(root)
            roots[0] = root
            startAnimation(0)
        } else {
            root = inflater.inflate(R.layout.zoom_tutor_page2, container, false) as ViewGroup
            container.addView(root)
            roots[1] = root
        }
        return root
    }

    /**
     * Listeners are removed before end() so the loop listener cannot restart the old set. The
     * tracked views are cleared, and the create method then refills views for the new page:
     * position 0 builds page 1 and any other position builds page 2.
     */
    fun startAnimation(position: Int) {
        val oldAnim = anim
        if (oldAnim != null) {
            oldAnim.removeAllListeners()
            oldAnim.end()
            oldAnim.cancel()
        }
        for (view in views) {
            view.clearAnimation()
        }
        views.clear()
        val root = roots[position]
        anim = null
        if (root != null) {
            anim = if (position == 0) {
                createPage1Animation(root)
            } else {
                createPage2Animation(root)
            }
        }
        if (anim != null) {
            anim!!.start()
        }
    }

    /**
     * Fixed at two pages, matching the size of roots.
     */
    override fun getCount(): Int {
        return 2
    }

    override fun isViewFromObject(view: View, viewObject: Any): Boolean {
        return view === viewObject
    }
}
