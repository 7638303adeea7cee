/*
 * Fills recycler rows from a list of TrophyStage items, reusing the trophy-room achievement item
 * layout. onCreateViewHolder inflates a binding and onBindViewHolder passes the stage at that
 * position to ViewHolder.bind. Each stage carries two achievements: iconAchievement drives the
 * icon and its completed state, while achievement drives the task text and progress.
 */
package com.lorrafen.sudoku.gui.trophy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.sudoku.databinding.LayoutTrophyRoomAchievementItemBinding
import stages.TrophyStage
import trophies.bindIcon
import trophies.bindProgress
import trophies.bindTask
import trophies.setIconState

class TrophyAchievementsStagesAdapter :
    TrophyAchievementsAdapter<TrophyStage, TrophyAchievementsStagesAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(achievements[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LayoutTrophyRoomAchievementItemBinding.inflate(LayoutInflater.from(parent.context))

        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TrophyStage) {
            // The cast only succeeds because onCreateViewHolder always builds holders from
            // LayoutTrophyRoomAchievementItemBinding.
            bindItem(binding as LayoutTrophyRoomAchievementItemBinding, item)
        }

        private fun bindItem(itemBinding: LayoutTrophyRoomAchievementItemBinding, item: TrophyStage) {
            itemBinding.apply {
                // The icon can come from a different achievement than the task text below, because
                // the icon comes from iconAchievement and the task from achievement.
                icon.bindIcon(item.iconAchievement)
                icon.setIconState(item.iconAchievement.isCompleted)
                task.bindTask(item.achievement)

                // A finished stage hides both target and progress and shows nothing in their
                // place; unfinished stages let bindProgress handle both views.
                if (item.isDone) {
                    target.visibility = View.GONE
                    progress.visibility = View.GONE
                } else {
                    item.achievement.bindProgress(progress, target)
                }
            }
        }
    }
}
