package com.lorrafen.sudoku.gui.dc

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.game.db.RepositoryProvider
import theme.ColorTheme
import theme.ThemeMapper
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The days of one month of the daily challenges calendar, in weeks from Monday. A day is tagged
 * "d-M-yyyy"; days to come are disabled, won days show a coin, and a tap selects a day.
 */
abstract class DaysMonthAdapter(
    private val context: Context,
    private var month: Int,
    private var year: Int,
    selected: String?
) : RecyclerView.Adapter<DaysMonthAdapter.DayHolder>() {

    abstract val colorTheme: ColorTheme

    /** Whether [dayBtn]'s won day shows its coin (not while a coin flies to it). */
    open fun isEnableCoinsStyle(dayBtn: Button): Boolean = true

    /** Whether a tap may select a day now. */
    open fun isTouchAllow(): Boolean = true

    /** The selected day, "d-M-yyyy". */
    var selectedDate: String? = selected ?: defaultDay()
        private set

    private var wonDays: Set<Int> = emptySet()

    init {
        loadWonDays()
    }

    private fun tag(day: Int) = "$day-$month-$year"

    private fun defaultDay(): String {
        val today = Calendar.getInstance()
        val day = if (today[Calendar.MONTH] + 1 == month && today[Calendar.YEAR] == year) today[Calendar.DAY_OF_MONTH]
        else GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
        return tag(day)
    }

    private fun loadWonDays() {
        wonDays = RepositoryProvider.getInstance().sudokuGameRepository.wonDcDays(month, year).blockingGet()
    }

    /** Shows [month] (1-12) of [year]. */
    fun setDate(month: Int, year: Int) {
        this.month = month
        this.year = year
        selectedDate = defaultDay()
        loadWonDays()
    }

    /** The name of the month of [index] (0 January). */
    fun getMonthAsString(index: Int): String =
        context.getString(context.resources.getIdentifier("month_${index + 1}", "string", context.packageName))

    /** [dayBtn]'s day is won: it shows the coin. */
    fun setCoinsDayStyle(dayBtn: Button) {
        dayBtn.setBackgroundResource(ThemeMapper.getCoinDrawable(colorTheme))
    }

    private val offset: Int
        get() = (GregorianCalendar(year, month - 1, 1)[Calendar.DAY_OF_WEEK] + 5) % 7

    private val days: Int
        get() = GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)

    override fun getItemCount(): Int = offset + days

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder =
        DayHolder(LayoutInflater.from(parent.context).inflate(R.layout.dc_calendar_days_of_month_item, parent, false))

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val button = holder.button
        val day = position - offset + 1
        if (day < 1) {
            holder.itemView.visibility = View.INVISIBLE
            return
        }
        holder.itemView.visibility = View.VISIBLE
        val date = tag(day)
        button.tag = date
        button.text = day.toString()
        button.background = null
        button.isEnabled = !GregorianCalendar(year, month - 1, day).after(Calendar.getInstance())
        button.isSelected = date == selectedDate
        if (day in wonDays && isEnableCoinsStyle(button)) setCoinsDayStyle(button)
        button.setOnClickListener {
            if (isTouchAllow()) {
                selectedDate = date
                notifyDataSetChanged()
            }
        }
    }

    class DayHolder(view: View) : RecyclerView.ViewHolder(view) {
        val button: Button = view.findViewById(R.id.button)
    }
}
