/*
 * Supplies the statistics pager with one DetailsStatisticsFragment per complexity, each built from
 * its position alone, plus one extra trailing daily-challenges page. Only the visible page is
 * resumed.
 */
package com.lorrafen.sudoku.gui.statistics

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorrafen.sudoku.R
import settings.Complexity

class StatisticsPagerAdapter(
        private val context: Context,
        private val values: Array<Complexity>,
        fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getPageTitle(position: Int): CharSequence = context.getString(
            if (values.size > position) values[position].nameResId
            else R.string.title_activity_daily_challenges
    )

    /**
     * The extra page sits at index values.size: with six complexities the count is 7, and position
     * 6 gets the daily title.
     */
    override fun getCount(): Int = values.size + 1

    override fun getItem(position: Int): Fragment = DetailsStatisticsFragment.newInstance(position)

}
