/*
 * Builds a grid of monthly daily-challenge cups, newest month first, walking back while
 * DcDateHelper.hasMonth accepts the month. For each month it looks up the cup drawable and month
 * name by name, counts completed days from the repository, and marks the cup completed when that
 * count reaches the month's length. Year header rows span all three columns. Empty items pad each
 * year's months to full rows of three. Everything is built inside onCreateView.
 */
package com.lorrafen.sudoku.gui.trophy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentTrophyRoomChallengesBinding
import com.lorrafen.sudoku.game.db.RepositoryProvider
import repository.GameRepository
import prefs.PreferencesImpl
import dailychallenge.DcDateHelper
import trophy.TrophyCupItem
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class TrophyRoomChallengesFragment : Fragment() {

    private val gameRepository: GameRepository = RepositoryProvider.getInstance().sudokuGameRepository
    private var adapter: TrophyCupsAdapter? = null

    /**
     * Pads using the adapter's lastYearMonthsCount. A count of 4 adds two empty items, making 6,
     * while 0 or any multiple of 3 adds none.
     */
    private fun appendEmpty() {
        adapter?.let {
            var count = it.lastYearMonthsCount
            while (count % 3 > 0) {
                it.add(TrophyCupItem())
                count++
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        retainInstance = true

        val dateHelper = DcDateHelper(PreferencesImpl(requireContext()))

        val binding = FragmentTrophyRoomChallengesBinding.inflate(inflater, container, false)
        // requireParentFragment throws IllegalStateException unless this fragment is hosted inside
        // another fragment.
        adapter = TrophyCupsAdapter(requireParentFragment())

        val layoutManager = GridLayoutManager(requireContext(), 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Year header rows fill all three columns, and every other item takes one.
                return if (adapter != null && adapter!!.getItemViewType(position) == R.id.year) {
                    3
                } else {
                    1
                }
            }
        }

        binding.cups.adapter = adapter
        binding.cups.layoutManager = layoutManager

        val today = Calendar.getInstance(Locale.getDefault())
        var year = today[Calendar.YEAR]
        // Calendar.MONTH counts from zero. Adding 1 gives 1–12, the form used in resource names
        // and repository queries.
        var month = today[Calendar.MONTH] + 1
        var cupId: Int
        var monthId: Int
        var completed: Boolean
        var completedDaysInMonth: Int?

        while (dateHelper.hasMonth(month, year)) {
            // getIdentifier returns 0 when no resource with that name exists.
            cupId = resources.getIdentifier("dc_cup_$month", "drawable", requireContext().packageName)
            monthId = resources.getIdentifier("month_$month", "string", requireContext().packageName)

            // check if we have completed all Daily Challenges for this month
            val calendar = GregorianCalendar(year, month - 1, 1)
            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH).toLong()
            // blockingGet waits for each month's count, so view creation waits for every query in
            // the loop.
            completedDaysInMonth = gameRepository.countCompletedDays(month, year).blockingGet()
            // Walking backwards, December starts an older year. When the list is still empty no
            // header is added, so the first month never gets one.
            if (month == 12 && adapter!!.itemCount > 0) {
                appendEmpty()
                // new year
                adapter?.add(TrophyCupItem(year))
            }
            completed = if (completedDaysInMonth == null) {
                false
            } else {
                // February 2023 has 28 days, so 28 completed days makes the cup completed.
                completedDaysInMonth >= daysInMonth
            }
            adapter?.add(TrophyCupItem(cupId, monthId, completed, year, month))

            // previous month
            // or new year
            month -= 1
            // Going back from January wraps to December of the previous year.
            if (month < 1) {
                month = 12
                year -= 1
            }
        }

        // filler in the end
        appendEmpty()

        return binding.root
    }

}
