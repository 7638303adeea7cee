/*
 * Shows a list of TrophyCup rows in three layouts: a year header, an empty placeholder and a month
 * cup. Each cup's type field is also its view type, which tells onCreateViewHolder which binding
 * to inflate and tells bind which fields to fill. Cups are appended one at a time through add,
 * which also keeps a count of month cups since the latest year header. Tapping a month cup
 * launches the launcher from ThemeUtils with a day-month-year string for that month, logs an
 * analytics event with the month name, and closes the parent fragment if it is a DialogFragment.
 */
package com.lorrafen.sudoku.gui.trophy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import analytics.AnalyticsParams
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.LayoutTrophyRoomCupBinding
import com.lorrafen.sudoku.databinding.LayoutTrophyRoomEmptyCupBinding
import com.lorrafen.sudoku.databinding.LayoutTrophyRoomYearBinding
import logging.Logger
import trophies.MonthNames
import trophies.TrophyCup
import trophies.setUnlocked
import utils.ThemeUtils
import java.util.Locale

/**
 * Adapter for displaying the trophy cups.
 */
class TrophyCupsAdapter(
    val parentFragment: Fragment
) : RecyclerView.Adapter<TrophyCupsAdapter.ViewHolder>() {
    /**
     * Only add changes this list; nothing here removes or reorders entries.
     */
    private val cups: MutableList<TrophyCup> = mutableListOf()
    /**
     * Counts R.id.cup entries added since the most recent R.id.year entry. For example, adding
     * year, cup, cup, empty gives 2, and the next year resets it to 0. Empty entries are not
     * counted.
     */
    var lastYearMonthsCount = 0
        private set

    fun add(cup: TrophyCup) {
        cups.add(cup)
        if (cup.type == R.id.cup) lastYearMonthsCount++
        if (cup.type == R.id.year) lastYearMonthsCount = 0
        // Only the appended last position is announced, which works because add never inserts in
        // the middle.
        notifyItemInserted(cups.size - 1)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cups[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is cup.type from getItemViewType, so any type other than year or empty falls
        // through to the cup layout.
        val binding = when (viewType) {
            R.id.year -> LayoutTrophyRoomYearBinding.inflate(inflater)
            R.id.empty -> LayoutTrophyRoomEmptyCupBinding.inflate(inflater)
            else -> LayoutTrophyRoomCupBinding.inflate(inflater)
        }

        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return cups.size
    }

    override fun getItemViewType(position: Int): Int {
        return cups[position].type
    }

    inner class ViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(cup: TrophyCup) {
            Logger.log("bind: cup = $cup")
            // Only cup and year rows get data. Empty rows keep their layout as inflated, and other
            // types are inflated with the cup layout but left unfilled.
            when (cup.type) {
                R.id.cup -> {
                    binding as LayoutTrophyRoomCupBinding
                    binding.apply {
                        month.text = cup.monthName
                        cupIcon.apply {
                            setImageResource(cup.iconRes)
                            setUnlocked(cup.highlighted)
                        }

                        // The listener is replaced on each bind so a recycled row acts on the cup
                        // it currently shows.
                        root.setOnClickListener {
                            // The day is fixed at 01, the month is zero-padded to two digits and
                            // the year to four, giving a day-month-year string for the first of
                            // the cup's month.
                            ThemeUtils.launcher(root.context).launch(
                                root.context,
                                String.format(
                                    Locale.getDefault(),
                                    "01-%02d-%04d",
                                    cup.month,
                                    cup.year
                                )
                            )

                            val month = cup.month
                            // A month outside 1..12 logs a null name instead of indexing
                            // MonthNames. Month 1 maps to index 0.
                            val monthName = if (month in 1..12) MonthNames.names()[cup.month - 1] else null
                            Analytics.trophy_month.logEvent {
                                it.put(AnalyticsParams.month, monthName)
                            }
                            (parentFragment as? DialogFragment)?.dismiss()
                        }
                    }
                }
                R.id.year -> {
                    binding as LayoutTrophyRoomYearBinding
                    val year = cup.year.toString()
                    binding.year.text = year
                }
            }
        }
    }
}
