/*
 * Shows the statistics screen as a ViewPager with one page for each complexity from
 * ThemeUtils.getComplexities, plus a final daily-challenges page. It logs an analytics event
 * whenever a page becomes current. fromIntent puts the starting tab index into the arguments, and
 * onCreateView reads it back before the adapter is set up. The binding is held only between
 * onCreateView and onDestroyView. onResume reapplies the theme colour and window setup each time
 * the fragment returns.
 */
package com.lorrafen.sudoku.gui.statistics

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentStatisticsBinding
import com.lorrafen.sudoku.gui.ConfigChangedFragment
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import settings.Complexity
import utils.GameIntents
import utils.ThemeUtils
import utils.WindowUtils

class StatisticsFragment : ConfigChangedFragment() {

    private var binding: FragmentStatisticsBinding? = null

    /**
     * Any position past the complexities is the adapter's extra last page and logs the daily
     * event. With six complexities, position 6 logs stats_screen_daily. With no context the array
     * is empty, so every position logs daily.
     */
    private fun logStatsPage(position: Int) {
        val complexities = context?.let { ThemeUtils.getComplexities(it) } ?: emptyArray()

        if (position !in complexities.indices) {
            Analytics.stats_screen_daily.logEvent()
        } else {
            when (complexities[position]) {
                Complexity.FAST -> Analytics.stats_screen_fast.logEvent()
                Complexity.EASY -> Analytics.stats_screen_easy.logEvent()
                Complexity.MEDIUM -> Analytics.stats_screen_medium.logEvent()
                Complexity.HARD -> Analytics.stats_screen_hard.logEvent()
                Complexity.EXPERT -> Analytics.stats_screen_expert.logEvent()
                // Any Complexity value not listed above logs nothing.
                Complexity.GIANT -> Analytics.stats_screen_giant.logEvent()
                else -> {
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        // Keeps this fragment instance across configuration changes instead of re-creating it.
        retainInstance = true

        val binding = DataBindingUtil
                .inflate<FragmentStatisticsBinding>(inflater, R.layout.fragment_statistics, container, false)
                .also { this.binding = it }

        // Initial active tab
        val activeTabIndex = arguments?.getInt(EXTRA_ACTIVE_TAB_INDEX, 0) ?: 0

        // This is the same list that logStatsPage reads, so a page position maps to the same
        // complexity in both places.
        val complexities = ThemeUtils.getComplexities(context)
        val adapter = StatisticsPagerAdapter(context, complexities, childFragmentManager)

        binding.viewPager.apply {
            setAdapter(adapter)
            // Set before the listener is attached, so this initial selection fires no
            // onPageSelected; the explicit call below logs it once instead.
            currentItem = activeTabIndex

            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = logStatsPage(position)
            })
        }

        logStatsPage(binding.viewPager.currentItem)

        (activity as? CoreThemeActivity)?.let { activity ->
            binding.toolbar.setTitle(R.string.title_activity_statistics)
            // The toolbar gets its title and becomes the action bar only when the host is a
            // CoreThemeActivity.
            activity.setupActionBar(binding.toolbar, false)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropped so that no views are referenced after the view hierarchy is destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        activity?.let { activity ->
            WindowUtils.applyThemeColor(activity, R.attr.colorPrimary)
        }

        // Posted so it runs after the view is laid out. The fullscreen flag is re-applied with
        // its current state.
        view?.post {
            // Checked again inside the runnable, since the fragment may have lost its activity by
            // the time the post runs.
            activity?.let { activity ->
                WindowUtils.setFullscreen(activity, WindowUtils.isFullscreen(activity))
                activity.window?.let(WindowUtils::setupWindow)
            }
        }
    }

    companion object {

        private const val EXTRA_ACTIVE_TAB_INDEX = "active_tab_index"

        fun fromIntent(intent: Intent) = StatisticsFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_ACTIVE_TAB_INDEX, GameIntents.getActiveTabIndex(intent))
            }
        }
    }
}
