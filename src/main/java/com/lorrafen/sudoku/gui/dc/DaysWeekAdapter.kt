package com.lorrafen.sudoku.gui.dc

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.sudoku.R
import java.text.DateFormatSymbols

/** The weekday names over the calendar, from Monday. */
class DaysWeekAdapter(context: Context) : RecyclerView.Adapter<DaysWeekAdapter.Holder>() {
    private val names: List<String> = DateFormatSymbols(context.resources.configuration.locales[0]).shortWeekdays
        .let { listOf(it[2], it[3], it[4], it[5], it[6], it[7], it[1]) }

    override fun getItemCount() = names.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.dc_calendar_days_of_week_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = names[position]
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
