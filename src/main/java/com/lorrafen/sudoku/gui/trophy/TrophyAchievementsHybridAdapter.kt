/*
 * Fills recycler rows from a list of Achievement items using the trophy-room achievement item
 * layout. The achievements list used here is inherited from TrophyAchievementsAdapter.
 * onCreateViewHolder inflates one binding per row, and onBindViewHolder passes the item at that
 * position to ViewHolder.bind. bind sets the icon, its completed state and the task text, then
 * shows either the item's date or its progress.
 */
package com.lorrafen.sudoku.gui.trophy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.sudoku.achievement.Achievement
import com.lorrafen.sudoku.databinding.LayoutTrophyRoomAchievementItemBinding
import trophies.bindIcon
import trophies.bindProgress
import trophies.bindTask
import trophies.setIconState

class TrophyAchievementsHybridAdapter :
    TrophyAchievementsAdapter<Achievement, TrophyAchievementsHybridAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(achievements[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LayoutTrophyRoomAchievementItemBinding.inflate(LayoutInflater.from(parent.context))

        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Achievement) {
            // The cast holds because onCreateViewHolder only creates holders with
            // LayoutTrophyRoomAchievementItemBinding; any other binding would throw
            // ClassCastException here.
            bindItem(binding as LayoutTrophyRoomAchievementItemBinding, item)
        }

        private fun bindItem(itemBinding: LayoutTrophyRoomAchievementItemBinding, item: Achievement) {
            itemBinding.apply {
                icon.bindIcon(item)
                icon.setIconState(item.isCompleted)
                task.bindTask(item)
                // With state 2 the row shows item.date in target and hides progress. Every other
                // state leaves both views to bindProgress.
                if (item.state == 2) {
                    target.text = item.date
                    // Rows are recycled, so target has to be made visible explicitly here in case
                    // a previous bind hid it.
                    target.visibility = View.VISIBLE
                    progress.visibility = View.GONE
                } else {
                    item.bindProgress(progress, target)
                }
            }
        }
    }
}
