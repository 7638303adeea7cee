/*
 * Pages one postcard per rule set. Only the page at activePos, which is loaded from and saved to
 * EventProgress, shows its level grid and progress. When that page is built and its grid shows no
 * levels left, activePos advances and is saved, and pageSolvedListener gets the solved index.
 * While a page is attached, its view is kept by position so that getPage, getSelectedGridCell and
 * onPageSelected can reach it.
 */
package com.lorrafen.sudoku.gui.seasons

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import gamedata.GridCell
import gamedata.GridRules
import gamedata.LevelConfig
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.widgets.LevelGridView
import progress.EventProgress

class SeasonPostcardPagerAdapter(val context: Context, private val config: LevelConfig, private val rules: Array<GridRules?>) : PagerAdapter() {
    /**
     * One slot per rule set, holding the view while that page is instantiated and null otherwise.
     */
    private val pages = arrayOfNulls<View>(rules.size)
    var pageSolvedListener: ((Int) -> Unit)? = null
    /**
     * Read once at construction; instantiateItem may increment it and save the new value.
     */
    var activePos = EventProgress(context, config.id()).loadActivePos()

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    override fun getCount(): Int {
        return rules.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pageView = LayoutInflater.from(container.context).inflate(R.layout.page_postcard_grid, container, false)
        // Setup levels
        var visibility = View.INVISIBLE
        // Pages other than the active one keep visibility INVISIBLE, so their grid and progress
        // stay hidden.
        if (activePos == position) {
            pageView.findViewById<LevelGridView>(R.id.levelsGrid).setupLevel(config, rules[position])

            val drawableMap = ContextCompat.getDrawable(pageView.context, R.drawable.ic_images)
            val readyCellsCount = pageView.findViewById<LevelGridView>(R.id.levelsGrid).countEmptyCells()
            // For example, with levelCount 9, a count of 4 shows "4/9"; a count of 9 or more
            // completes the page, and its grid and progress stay hidden.
            if (readyCellsCount < countLevels) {
                // Enable levels grid
                visibility = View.VISIBLE

                // Update level completion progress values
                val progress = "$readyCellsCount/$countLevels"
                pageView.findViewById<TextView>(R.id.progress).setCompoundDrawablesWithIntrinsicBounds(drawableMap, null, null, null)
                pageView.findViewById<TextView>(R.id.progress).text = progress
            } else {
                // Activate next postcard
                activePos++
                // Mark this postcard as completed and notify the listener
                EventProgress(pageView.context, config.id()).saveActivePos(activePos)
                // The listener receives the index of the page just solved, which is the value
                // before the increment.
                pageSolvedListener?.invoke(activePos - 1)
            }
        }
        pageView.findViewById<TextView>(R.id.progress).visibility = visibility

        // Update grid view visibility
        pageView.findViewById<LevelGridView>(R.id.levelsGrid).visibility = visibility

        // Setup locked state
        if (activePos >= position) {
            pageView.findViewById<ConstraintLayout>(R.id.locked).visibility = View.INVISIBLE
        } else {
            pageView.findViewById<ConstraintLayout>(R.id.locked).visibility = View.VISIBLE
        }

        // Setup page background
        pageView.findViewById<FrameLayout>(R.id.postcardImage).background = rules[position]?.image()?.loadDrawable(pageView.context)

        // destroyItem clears this slot when the page is removed.
        pages[position] = pageView
        container.addView(pageView)
        return pageView
    }

    /**
     * Return number of levels on the active page, or 0 when all pages are passed
     */
    private val countLevels: Int
        get() = if (activePos < count) rules[activePos]?.levelCount() ?: 0 else 0

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as? View)
        // Clearing the slot stops getPage and onPageSelected from reaching a detached view.
        pages[position] = null
    }

    fun getPage(position: Int): View? {
        // getOrNull returns null for an out-of-range position instead of throwing.
        return pages.getOrNull(position)
    }

    /**
     * Return currently selected cell in grid view
     */
    fun getSelectedGridCell(): GridCell? {
        // Null when the active page has no attached view or its grid has no selected cell.
        return pages[activePos]?.findViewById<LevelGridView>(R.id.levelsGrid)?.selectedCell
    }

    fun onPageSelected(position: Int) {
        val isActivePage = position == activePos
        // Once every postcard is solved, activePos equals count, so it is clamped to the last
        // page; for example, 3 pages with activePos 3 gives page 2. The grid is marked active only
        // while the selected page is the active one.
        val prevPageIndex = if (activePos < count) activePos else count - 1
        with(pages[prevPageIndex]?.findViewById<LevelGridView>(R.id.levelsGrid)) {
            this?.active = isActivePage
        }
    }
}
