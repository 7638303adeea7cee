/*
 * Shows TrophyMedal entries in a recycler. Each row is either a plain medal icon or a framed
 * postcard, chosen by season type, followed by the full title and a date. setMedals replaces the
 * whole list and refreshes every row. Taps hand the medal to clickListener, which the caller sets
 * and may leave null.
 */
package com.lorrafen.sudoku.gui.trophy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.LayoutTrophyMedalBinding
import seasons.SeasonType
import trophies.MedalTier
import trophies.setUnlocked
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class TrophyMedalsAdapter : RecyclerView.Adapter<TrophyMedalsAdapter.ViewHolder>() {
    /**
     * Backing list for getItemCount and onBindViewHolder; setMedals is the path here that also
     * notifies the adapter.
     */
    val medals = mutableListOf<TrophyMedal>()
    /**
     * Read at tap time, so setting it later also affects rows that are already bound. While it is
     * null, taps do nothing.
     */
    var clickListener: ((TrophyMedal) -> Unit)? = null

    fun setMedals(value: List<TrophyMedal>) {
        medals.clear()
        medals.addAll(value)
        // Rebinds every row, because the new list can differ from the old one at any position.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(medals[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LayoutTrophyMedalBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return medals.size
    }

    inner class ViewHolder(val binding: LayoutTrophyMedalBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Output format for medalDate, created once per holder and reused across binds.
         */
        private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)

        fun bind(trophyMedal: TrophyMedal) {
            // Four season types show the medal icon and POSTCARD shows the framed picture. Any
            // other type changes neither view's visibility, so it keeps whatever a previous bind
            // of this recycled row left.
            when (trophyMedal.type) {
                SeasonType.MAP,
                SeasonType.UNIVERSAL,
                SeasonType.UNIVERSAL_KILLER,
                SeasonType.TUTORIAL -> {
                    binding.postcard.visibility = View.GONE
                    binding.medalIcon.apply {
                        visibility = View.VISIBLE
                        setImageResource(trophyMedal.getIconRes(resources))
                        setUnlocked(trophyMedal.isUnlocked)

                        // Locked medals get no new listener, and a listener from an earlier bind
                        // of this recycled view is removed.
                        if (trophyMedal.isUnlocked) {
                            setOnClickListener { clickListener?.invoke(trophyMedal) }
                        } else {
                            setOnClickListener(null)
                        }
                    }
                }
                SeasonType.POSTCARD -> {
                    binding.medalIcon.visibility = View.GONE
                    binding.postcard.visibility = View.VISIBLE
                    binding.postcardPicture.setImageResource(trophyMedal.getIconRes(binding.postcardPicture.resources))

                    // This when is used as an expression without an else, so Kotlin requires these
                    // branches to cover every MedalTier value.
                    val res = when (trophyMedal.tier) {
                        MedalTier.GOLD -> R.drawable.frame_gold
                        MedalTier.SILVER -> R.drawable.frame_silver
                        MedalTier.BRONZE -> R.drawable.frame_bronze
                    }

                    binding.postcardFrame.setImageResource(res)
                    // The postcard is clickable whether or not the medal is unlocked, unlike the
                    // icon branch.
                    binding.postcard.setOnClickListener {
                        clickListener?.invoke(trophyMedal)
                    }
                }
                else -> {}
            }

            binding.medalName.text = trophyMedal.getFullTitle(binding.medalName.context)

            // A parsable dateText is read and rewritten in the same pattern, so for example a day
            // of 5 comes out as 05. If parsing throws, the exception is logged and the raw text is
            // used; a null result also falls back to the raw text.
            binding.medalDate.text = trophyMedal.dateText.run {
                try {
                    SimpleDateFormat("dd.MM.yyyy", Locale.US)
                        .parse(this)
                        ?.let { dateFormat.format(it) }
                } catch (e: ParseException) {
                    Logger.error(e)
                    null
                } ?: this
            }
        }
    }
}
