/*
 * Keeps its own copy of the items. setAchievements replaces the contents and redraws every row,
 * and achievements is a read-only view of that copy, which subclasses index by position.
 */
package com.lorrafen.sudoku.gui.trophy

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter with list of achievements.
 */

abstract class TrophyAchievementsAdapter<Item, Holder : RecyclerView.ViewHolder> : RecyclerView.Adapter<Holder>() {

    private val mutableAchievements = ArrayList<Item>()

    val achievements: List<Item>
        get() = mutableAchievements

    fun setAchievements(achievements: List<Item>) {
        mutableAchievements.clear()
        mutableAchievements.addAll(achievements)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mutableAchievements.size
}
