/*
 * Shows a trophy-room achievement list that mixes category titles, separators and achievement rows
 * in one RecyclerView. Each item's viewType picks the layout when a holder is created and picks
 * the bind path again later. That keeps the casts in bind matched to the binding inflated for that
 * type. Separators are inflated but never bound.
 */
package com.lorrafen.sudoku.gui.trophy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.sudoku.achievement.Achievement
import com.lorrafen.sudoku.databinding.LayoutTrophyRoomAchievementItemBinding
import com.lorrafen.sudoku.databinding.LayoutTrophyRoomAchievementSeparatorBinding
import com.lorrafen.sudoku.databinding.LayoutTrophyRoomAchievementTitleBinding
import trophies.AchievementListItem
import trophies.TrophyViewUtils

class TrophyAchievementsCategoryAdapter : TrophyAchievementsAdapter<AchievementListItem, TrophyAchievementsCategoryAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        holder.bind(achievements[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // 1: category title, 2: separator, anything else: achievement row
        val binding: ViewDataBinding = when (viewType) {
            1 -> LayoutTrophyRoomAchievementTitleBinding.inflate(inflater)
            2 -> LayoutTrophyRoomAchievementSeparatorBinding.inflate(inflater)
            else -> LayoutTrophyRoomAchievementItemBinding.inflate(inflater)
        }
        return ViewHolder(binding)
    }

    /**
     * RecyclerView hands this value to onCreateViewHolder, so only items of the same type reuse
     * each other's holders.
     */
    override fun getItemViewType(position: Int): Int = achievements[position].viewType

    inner class ViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun bindItem(binding: LayoutTrophyRoomAchievementItemBinding, achievement: Achievement) {
            TrophyViewUtils.setAchievementIcon(binding.icon, achievement)
            TrophyViewUtils.setCompletedState(binding.icon, achievement.isCompleted)
            TrophyViewUtils.setAchievementTask(binding.task, achievement)
            // In state 2 the row shows the achievement's date in place of the progress bar. Every
            // other state shows progress through bindProgress.
            if (achievement.state == 2) {
                binding.target.text = achievement.date
                binding.target.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
            } else {
                TrophyViewUtils.bindProgress(achievement, binding.progress, binding.target)
            }
        }

        /**
         * Type 0 binds an achievement row only when the item carries an achievement, and type 1
         * sets the title text. Any other type is left as inflated.
         */
        fun bind(item: AchievementListItem) {
            when (item.viewType) {
                0 -> {
                    item.achievement?.run {
                        bindItem(binding as LayoutTrophyRoomAchievementItemBinding, this)
                    }
                }
                1 -> {
                    (binding as LayoutTrophyRoomAchievementTitleBinding).title.setText(item.title)
                }
            }
        }
    }
}
