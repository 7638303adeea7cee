/*
 * Supplies the trophy room pager with its tabs: challenges, an optional achievements tab, and
 * events. Titles and pages are built once in init, in the same order, and the achievements tab
 * appears only when TabletCheck enables achievements. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means
 * only the visible page reaches onResume, so only that tab's subscriptions run.
 */
package com.lorrafen.sudoku.gui.trophy

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorrafen.sudoku.R
import logging.Logger
import device.TabletCheck

class TrophyRoomAdapter(fragmentManager: FragmentManager, context: Context) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Read once at construction. A later flag change does not alter this adapter's tabs.
     */
    private val isAchievementEnable: Boolean = TabletCheck.isAchievementsEnabled()
    private val titles: Array<String>
    private val pages: List<Fragment>

    init {
        titles = if (isAchievementEnable) {
            arrayOf(
                context.getString(R.string.se_hall_challenges),
                context.getString(R.string.achievement_title),
                context.getString(R.string.se_hall_events),
            )
        } else {
            arrayOf(
                context.getString(R.string.se_hall_challenges),
                context.getString(R.string.se_hall_events),
            )
        }

        // Must match titles in length and order, since getCount uses titles.size while getItem
        // indexes pages.
        pages = if (isAchievementEnable) {
            listOf(
                TrophyRoomChallengesFragment(),
                when {
                    // Stages take priority when both the stages and hybrid flags are on. Category
                    // is the fallback.
                    TabletCheck.isStagesEnabled() -> TrophyRoomAchievementsStagesFragment()
                    TabletCheck.isHybridEnabled() -> TrophyRoomAchievementsHybridFragment()
                    else -> TrophyRoomAchievementsCategoryFragment()
                },
                TrophyRoomEventsFragment(),
            )
        } else {
            listOf(
                TrophyRoomChallengesFragment(),
                TrophyRoomEventsFragment(),
            )
        }
    }

    override fun getItem(position: Int): Fragment {
        // An out-of-range position is logged and gets a new challenges fragment instead of
        // throwing.
        return if (position in pages.indices) {
            pages[position]
        } else {
            Logger.log("TrophyRoomAdapter, wrong position = $position")
            TrophyRoomChallengesFragment()
        }
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Unlike getItem, there is no bounds check here.
        return titles[position]
    }
}
