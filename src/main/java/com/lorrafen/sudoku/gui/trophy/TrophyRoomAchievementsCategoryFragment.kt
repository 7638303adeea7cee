/*
 * Turns every achievement into a flat list of rows for a three-column grid, grouped by category,
 * with a header for each known category and a divider between categories. onCreateView builds the
 * adapter and a span lookup that asks PopupType for the width of each row by its view type. On
 * each resume, onResume loads all achievements, builds the row list on the main thread and hands
 * it to the adapter. The subscription goes into the base class's resumeDisposable, next to the
 * feature-state subscription the base class adds.
 */
package com.lorrafen.sudoku.gui.trophy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.achievement.Achievement
import com.lorrafen.sudoku.databinding.FragmentTrophyRoomAchievementsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import trophy.PopupType
import trophy.TrophyListItem

class TrophyRoomAchievementsCategoryFragment : TrophyRoomAchievementsFragment() {

    /**
     * Assigned in onCreateView. onResume and the span lookup both read it, so both rely on the
     * view having been created first.
     */
    private lateinit var adapter: TrophyAchievementsCategoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        retainInstance = true

        val binding = FragmentTrophyRoomAchievementsBinding.inflate(inflater, container, false)
        adapter = TrophyAchievementsCategoryAdapter()
        binding.achievements.adapter = adapter

        // Three columns, with each row's span taken from its view type, so header and divider rows
        // can be wider than trophy rows.
        binding.achievements.layoutManager = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return PopupType.spanSizeOf(adapter.getItemViewType(position))
                }
            }
        }

        // Stored in the base class so that split-feature state updates can reach the status panel
        // and the list. The base class clears it again in onDestroyView.
        this.binding = binding

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // doOnSuccess takes a single result, so the list is rebuilt once on every resume rather
        // than following later changes.
        val disposable = achievementManager.observeAllAchievements()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                val achievementCategories: MutableMap<String, MutableList<Achievement>> =
                    mutableMapOf()
                it.forEach { achievement ->
                    val achievementList = achievementCategories.getOrPut(achievement.category) { mutableListOf() }
                    achievementList += achievement
                }

                val resultList: MutableList<TrophyListItem> = mutableListOf()

                // mapOf keeps insertion order, so categories appear as beginner, advanced, master.
                // Achievements whose category is not a key here are never shown.
                val achievementTypes = mapOf(
                    "beginner" to R.string.achievement_beginner,
                    "advanced" to R.string.achievement_advanced,
                    "master" to R.string.achievement_master)

                achievementTypes.forEach { (category, nameId) ->
                    val items = achievementCategories[category]?.sortedBy { item -> item.position }
                    if (!items.isNullOrEmpty()) {
                        // The divider goes only between categories. With beginner and master
                        // present the rows are header, trophies, divider, header, trophies, and
                        // nothing comes before the first header.
                        if (resultList.isNotEmpty()) {
                            // Add divider
                            resultList += TrophyListItem(2)
                        }

                        // Add header
                        resultList += TrophyListItem(1, getString(nameId))

                        // Add category items
                        items.forEach { item ->
                            // Add trophy
                            resultList += TrophyListItem(0, achievement = item)
                        }
                    }
                }

                // Replaces everything the adapter showed before with the rebuilt list.
                adapter.setAchievements(resultList)
            }
            .subscribe()

        resumeDisposable.add(disposable)
    }
}
