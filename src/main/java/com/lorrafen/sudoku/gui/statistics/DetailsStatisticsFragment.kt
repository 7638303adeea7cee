/*
 * Builds the statistics page for one tab of a pager. The tab index comes from the fragment
 * arguments. An index below the number of complexities shows that complexity's figures, and any
 * higher index shows the combined all-modes figures. onCreateView inflates the binding and calls
 * fill, which clears the page and runs one of the two population routines. Those read the game and
 * trend repositories synchronously through blockingGet, format each figure, and pass it to
 * addGroup, addRow or addExtendedRow. The binding is the shared state: it is set in onCreateView
 * and cleared in onDestroyView, so filling only works between those two calls.
 */
package com.lorrafen.sudoku.gui.statistics

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentStatisticsDetailsBinding
import com.lorrafen.sudoku.game.db.RepositoryProvider
import settings.Complexity
import entity.TrendRecord
import analytics.Analytics
import analytics.AnalyticsParams
import java.util.Date
import java.util.Locale
import jd.TrendController
import jd.TrendMessage
import me.StatisticType
import utils.ThemeUtils
import utils.TimeUtils
import utils.ViewBinder
import device.TabletCheck

/**
 * Shows detailed statistics for one complexity, or for all games, in a tab
 * of the statistics pager.
 */
class DetailsStatisticsFragment : Fragment() {
    /**
     * Both repositories and the trend controller are fetched once, when the fragment is
     * constructed, and are reused by every later fill.
     */
    private val gameRepository = RepositoryProvider.getInstance().sudokuGameRepository
    private val trendRepository = RepositoryProvider.getInstance().trendRecordRepository
    private val trendController = TrendController.getInstance()

    /**
     * Stays 0 when no argument is supplied, which selects the first complexity.
     */
    private var tabPosition = 0
    /**
     * Non-null only between onCreateView and onDestroyView, and every helper reads it through a
     * null check.
     */
    private var binding: FragmentStatisticsDetailsBinding? = null

    /**
     * Fragment's creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments bundle, tabPosition keeps its default of 0.
        arguments?.let { args ->
            this.tabPosition = args.getInt(ARG_TAB_POSITION, 0)
        }
    }

    /**
     * Creates layout's views.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps this instance across configuration changes, so tabPosition survives, while the
        // view itself is still recreated and refilled here.
        retainInstance = true
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentStatisticsDetailsBinding.inflate(inflater, container, false)
        // Population runs on the calling thread before the view is returned, and each repository
        // query blocks until its result is available.
        fill()

        // binding was assigned just above, so the non-null assertion holds here.
        return binding!!.root
    }

    /**
     * Performs fragment data population.
     */
    private fun fill() {
        // The early return covers a call that arrives after onDestroyView, such as the reset
        // listener firing once the view is gone.
        val binding = this.binding ?: return

        // Clearing the old groups first lets fill run again after a reset without duplicating
        // every group.
        binding.statGroupContainer.removeAllViews()
        binding.resetStats.visibility = View.GONE

        //Start filling in some values:
        if (tabPosition < complexityValues.size) { // One game mode statistics
            // Example: with three complexities, tabs 0 to 2 take this branch and tab 3 falls
            // through to the all-modes branch.
            fillSt()

            // The reset button stays hidden on tablets, since it was set to GONE above and only
            // this path shows it.
            if (!TabletCheck.isTablet()) {
                binding.resetStats.visibility = View.VISIBLE

                binding.resetStats.setOnClickListener {
                    // gameComplexity is read at click time, so the dialog gets the complexity of
                    // this tab.
                    val dlg = ResetStatisticsDialog.newInstance(gameComplexity)
                    dlg.setListener(object : ResetStatisticsDialog.ResetListener {
                        override fun onReset() {
                            fill()
                        }
                    })
                    dlg.show(parentFragmentManager, "ResetStatisticsDialog")

                    // The analytics event is sent as soon as the dialog is shown, independently of
                    // whether onReset later fires.
                    resetStatistics(gameComplexity)
                }
            }
        } else { // All-game general statistics
            fillDc()
        }

        // Makes the data binding re-evaluate its bound expressions after the views above were
        // changed.
        binding.invalidateAll()
    }

    /**
     * Fills in data for the one-mode statistics.
     */
    private fun fillSt() {
        // Add the "Games" group of statistics:
        var view = addGroup(R.string.label_stat_group_games)

        // blockingGet waits for the repository result, and the mapped count is cast to String
        // before it goes into a row.
        var value = gameRepository.getStartedGamesCountFor(gameComplexity).map({ it.toString() }).blockingGet() as String
        addRow(view, StatisticType.GamesStarted, R.string.label_games_started, value)

        // Resetting is enabled only when at least one game has been played. Example: 0 played
        // games leaves the button visible but disabled.
        var mayBeReset = false
        val gamesPlayedCount =
            gameRepository.getPlayedGamesCount(gameComplexity).blockingGet() as Int
        if (gamesPlayedCount > 0) {
            mayBeReset = true
        }

        binding?.resetStats?.setEnabled(mayBeReset)

        value = gameRepository.getWonGamesCountFor(gameComplexity).map({ it.toString() }).blockingGet() as String
        addRow(view, StatisticType.GamesWon, R.string.label_games_won, value)

        // toPercent formats the rate and shows any negative value as 0.
        value = gameRepository.getWinRateFor(gameComplexity).map({ toPercent(it) }).blockingGet() as String
        addRow(view, StatisticType.WinRate, R.string.label_win_rate, value)

        value = gameRepository.getWeeklyWinRateFor(gameComplexity).map({ toPercent(it) }).blockingGet() as String
        addRow(view, StatisticType.WeeklyWinRate, R.string.label_win_rate_this_week, value, true)

        // "Time" statistics:
        view = addGroup(R.string.label_stat_group_time)

        // The rating is fetched synchronously, and below 20 the rating row is left out entirely.
        val rating = trendController.getRating(this.gameComplexity).blockingGet() as Int

        if (rating >= 20) { // the rating row is shown only from 20 up
            addExtendedRow(
                view,
                R.drawable.ic_rating,
                R.string.statistics_title_rating,
                trendController.formatMessage(
                    TrendMessage.users_beat.toString(), "" + rating, this.gameComplexity
                )
            )
        }

        // Long.MAX_VALUE is treated as "no best time yet" and shown as "-", and any other value is
        // formatted by TimeUtils.
        val bestTime =
            gameRepository.getBestTimeFor(gameComplexity, false, false).blockingGet() as Long?
        value = if (bestTime != null && Long.MAX_VALUE == bestTime) {
                "-"
            } else {
                TimeUtils.formatTime(bestTime!!)
            }
        addRow(view, StatisticType.BestTime, R.string.label_best_time, value)

        // Uses the same MAX_VALUE-to-"-" rule as the best time.
        value = gameRepository.getAverageTimeFor(gameComplexity).map({
            if (Long.MAX_VALUE == it) "-" else TimeUtils.formatTime(it)
        })
            .blockingGet() as String
        addRow(view, StatisticType.AverageTime, R.string.label_average_time, value, true)

        // Group with some scores:
        view = addGroup(R.string.label_stat_group_scores)

        value = gameRepository.getBestScoreFor(gameComplexity).map({ ViewBinder.formatScore(it) }).blockingGet() as String
        addRow(view, StatisticType.BestScore, R.string.label_best_score, value)

        value = gameRepository.getAverageScoreFor(gameComplexity).map({ ViewBinder.formatScore(it) }).blockingGet() as String
        addRow(view, StatisticType.AverageScore, R.string.label_average_score, value, true)

        // Finally, streaks:
        view = addGroup(R.string.label_stat_group_streaks)
        value = gameRepository.getCurrentWinStreakFor(gameComplexity).map({ it.toString() }).blockingGet() as String
        addRow(view, StatisticType.WinStreak, R.string.label_current_win_streak, value)

        // The per-complexity key is built with the complexity and false, while the all-modes tab
        // uses null and true.
        val bestStreakRecordKey = TrendRecord.winStreakKey(gameComplexity, false)
        // When the lookup yields no record, blockingGet returns the default "0".
        value = trendRepository.getRecord(bestStreakRecordKey).map({ it.value.toString() }).blockingGet("0") as String
        addRow(view, StatisticType.HigestWinStreak, R.string.label_best_win_streak, value)

        value = gameRepository.getWinsWithoutMistakesCountFor(gameComplexity).map({ it.toString() }).blockingGet() as String
        addRow(
            view,
            StatisticType.WinsWhitoutMistakes,
            R.string.label_wins_with_no_mistakes,
            value,
            true
        ) //Last row of the group: its separator line is hidden
    }

    /**
     * Fills in data for the all-modes statistics.
     */
    private fun fillDc() {
        // The cups group holds a single row, so that row is also the group's last and hides its
        // separator.
        var view = addGroup(R.string.label_stat_group_cups)
        var value = gameRepository.getCupsWonCount().map({ it.toString() }).blockingGet() as String
        addRow(view, StatisticType.CupWon, R.string.label_cups_won, value, true)

        // Add the "Games" group of statistics:
        view = addGroup(R.string.label_stat_group_games)
        value = gameRepository.getStartedGamesCount()
            .map({ it.toString() }).blockingGet() as String
        addRow(view, StatisticType.GamesStarted, R.string.label_games_started, value)

        value = gameRepository.getWonGamesCount().map({ it.toString() }).blockingGet() as String
        addRow(view, StatisticType.GamesWon, R.string.label_games_won, value)

        value = gameRepository.getWinRate().map({ toPercent(it) }).blockingGet() as String
        addRow(view, StatisticType.WinRate, R.string.label_win_rate, value)

        value = gameRepository.getWinsWithoutMistakesCount().map({ it.toString() }).blockingGet() as String
        addRow(
            view,
            StatisticType.WinsWhitoutMistakes,
            R.string.label_wins_with_no_mistakes,
            value,
            true
        )

        // Streaks:
        view = addGroup(R.string.label_stat_group_streaks)

        // The day streak record may be absent, and in that case the row shows "0".
        val dayStreakRec = trendRepository.getRecord("day_streak").blockingGet() as TrendRecord?
        var dayStreak = "0"

        if (dayStreakRec != null) {
            // The streak counts only if its record was updated within the last day. Example: a
            // timestamp one day old gives 1 and the stored value is shown, while two days old
            // gives 2 and "0" remains.
            val diff = 1L >= TimeUtils.daysBetween(
                dayStreakRec.timestamp, Date().time
            )

            if (diff) dayStreak = dayStreakRec.value.toString()
        }

        addRow(view, StatisticType.DayStreak, R.string.label_days_streak, dayStreak)

        value = (gameRepository.getCurrentWinStreak()).map({ it.toString() })
            .blockingGet() as String
        addRow(view, StatisticType.WinStreak, R.string.label_current_win_streak, value)

        // Looks up the all-modes best streak key, and "0" is shown when no record exists.
        val bestStreakRec = trendRepository.getRecord(
            TrendRecord.winStreakKey(null, true)
        )
            .map { it.value.toString() }
            .blockingGet("0") as String
        addRow(
            view,
            StatisticType.HigestWinStreak,
            R.string.label_best_win_streak,
            bestStreakRec,
            true
        )

        // "Time" statistics:
        view = addGroup(R.string.label_stat_group_time)

        // An overall best time of Long.MAX_VALUE means no result yet and is shown as "-".
        value = (gameRepository.getBestTime())
            .map({
                if (Long.MAX_VALUE == it) "-" else TimeUtils.formatTime(it)
            })
            .blockingGet() as String
        addRow(view, StatisticType.BestTime, R.string.label_best_time, value)

        value = gameRepository.getAverageTime().map({
            if (it == Long.MAX_VALUE) "-" else TimeUtils.formatTime(it)
        })
            .blockingGet() as String
        addRow(view, StatisticType.AverageTime, R.string.label_average_time, value, true)
    }

    /**
     * Inflates a new statistics group and adds it to the groups container.
     * @return The view to be populated with some rows.
     */
    private fun addGroup(titleResId: Int): View {
        // requireContext throws if the fragment is detached. Inflating with a null parent means
        // the group root gets no layout params from a container.
        val inflater = LayoutInflater.from(requireContext())
        val view = inflater.inflate(R.layout.statistic_group_view, null)

        val tView = view.findViewById<TextView>(R.id.group_label)
        tView?.setText(titleResId)
        binding?.statGroupContainer?.addView(view)

        return view
    }

    /**
     * Creates and adds a row view to the provided group container
     * @param type Statistics row's icon, etc.
     * @param value Then player's result/value in a string format.
     * @param withSeparator If true, the row's separator line is hidden.
     */
    private fun addRow(
        container: View, type: StatisticType, labelTextId: Int, value: String,
        withSeparator: Boolean = false
    ) {
        // Without a context the row is silently skipped.
        val context = context

        if (context != null) {
            val layoutInflater = LayoutInflater.from(context)
            val statisticRowView = layoutInflater.inflate(R.layout.statistic_row_view, null)

            if (withSeparator) statisticRowView.findViewById<View>(R.id.separator)?.visibility =
                View.INVISIBLE

            val lView = statisticRowView.findViewById<ImageView>(R.id.image)

            // The icon comes from the resource id that the statistic type returns for the current
            // activity.
            val drawable =
                AppCompatResources.getDrawable(context, type.iconRes(activity))
            lView.setImageDrawable(drawable)

            var tView = statisticRowView.findViewById<TextView>(R.id.label)
            tView?.setText(labelTextId)

            tView = statisticRowView.findViewById(R.id.value)
            tView?.text = value

            // Rows go into the group_container inside the group view that addGroup returned, not
            // into its root.
            container.findViewById<LinearLayout>(R.id.group_container)
                ?.addView(statisticRowView)
        }
    }

    /**
     * Adds an extended row view to the provided group container
     * @param container Statistics "group" container
     * @param iconResId Stat icon
     * @param labelTextId Label resource...
     * @param value ...and the value
     * @param withSeparator If true, the row's separator line is hidden.
     */
    private fun addExtendedRow(
        container: View,
        @DrawableRes iconResId: Int,
        labelTextId: Int,
        value: String?,
        withSeparator: Boolean = false
    ) {
        val context = context

        if (context != null) {
            val layoutInflater = LayoutInflater.from(context)
            // This layout differs from addRow in that its value text may carry colour tags.
            val statisticRowView = layoutInflater.inflate(R.layout.statistic_row_extended_view, null)

            if (withSeparator) statisticRowView.findViewById<View>(R.id.separator)?.visibility =
                View.INVISIBLE

            val lView = statisticRowView.findViewById<ImageView>(R.id.image)

            lView.setImageResource(iconResId)

            var tView = statisticRowView.findViewById<TextView>(R.id.label)
            tView?.setText(labelTextId)

            tView = statisticRowView.findViewById(R.id.value)
            tView?.apply {
                // A null value becomes an empty string, and the one theme colour st_valueFg
                // applies to [c1] tags.
                setTextColored(this, value ?: "",  intArrayOf(
                 ThemeUtils.resolveColor(context, R.attr.st_valueFg)))
            }

            container.findViewById<LinearLayout>(R.id.group_container)
                ?.addView(statisticRowView)
        }
    }

    /**
     * Modify colors inside the text
     * @param textView The target TextView
     * @param rawText The text string with color tags: [c1]text1[/c1] [c2]text2[/c2] ...
     * @param colorList The colors for the tags, in order.
     */
    private fun setTextColored(textView: TextView, rawText: String, colorList: IntArray) {
        var text = rawText

        // Tags are numbered from 1, so colorList[0] serves [c1]. A pair is replaced only when both
        // its start and end tag occur, and unmatched tags stay as literal text. Example: colour
        // 0xFF112233 turns [c1]x[/c1] into <font color="#112233"><b>x</b></font>, because the mask
        // drops the alpha byte.
        for (colIndex in colorList.indices) {
            val tagStart = String.format(Locale.US, "[c%d]", colIndex + 1)
            val tagEnd = String.format(Locale.US, "[/c%d]", colIndex + 1)
            if (text.contains(tagStart) && text.contains(tagEnd)) {
                val color = String.format(Locale.US, "<font color=\"#%06X\"><b>",
                    0xFFFFFF and colorList[colIndex])
                text =
                    text.replace(tagStart, color).replace(tagEnd, "</b></font>")
            }
        }

        // Html.fromHtml parses the font and b tags into styled text for the view.
        textView.text = Html.fromHtml(text)
    }

    /**
     * Recomputed on every access, so it needs an attached context and reflects whatever ThemeUtils
     * returns at that moment.
     */
    private val complexityValues: Array<Complexity>
        get() {
            val context: Context = requireContext()
            return ThemeUtils.getComplexities(context)
        }

    /**
     * Indexing throws for a tabPosition at or past the end, and fill only reaches it on the branch
     * that checked tabPosition < size.
     */
    private val gameComplexity: Complexity
        get() = complexityValues[tabPosition]

    /**
     * The fragment's members are invalid from that point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, and later fill calls return early.
        binding = null
    }

    /**
     * Converts probability to percents (formatted incl. one digit after dot).
     * @param probability The percent rate.
     * @return The converted string.
     */
    private fun toPercent(probability: Float): String {
        // "%%" is a literal percent sign, and the value is printed as given without scaling.
        // Example: 42.36 gives "42.4 %", or "% 42.4" when the sign comes first.
        val localeItem = if (ThemeUtils.isPercentSignFirst()) "%% %.1f" else "%.1f %%"

        return String.format(
            Locale.US, localeItem,
            if (probability < 0) 0f else probability
        )
    }

    companion object {
        /**
         * Bundle key under which newInstance stores the tab index and onCreate reads it back.
         */
        private const val ARG_TAB_POSITION = "new.statistic.fragment.arg.tab.position"

        /**
         * This is the factory method to create an instance of this fragment
         * @param pos Fragment position in the tab pager.
         * @return A new instance of fragment.
         */
        fun newInstance(pos: Int): DetailsStatisticsFragment {
            // Passing the position through arguments rather than a constructor lets the framework
            // restore it when it recreates the fragment.
            val fragment = DetailsStatisticsFragment()
            val args = Bundle()
            args.putInt(ARG_TAB_POSITION, pos)
            fragment.arguments = args

            return fragment
        }

        fun resetStatistics(complexity: Complexity) {
            // Reports the reset screen event with the complexity's name as the difficulty
            // parameter.
            Analytics.stats_screen_reset.send {
                it.putParam(AnalyticsParams.difficulty, complexity.name)
            }
        }
    }
}
