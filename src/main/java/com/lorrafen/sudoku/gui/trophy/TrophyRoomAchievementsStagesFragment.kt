/*
 * Shows achievement stages in a three-column grid where every item takes one cell. The base class
 * handles feature state. Each resume fetches the stages and passes a mutable copy to the adapter
 * on the main thread.
 */
package com.lorrafen.sudoku.gui.trophy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.lorrafen.sudoku.databinding.FragmentTrophyRoomAchievementsBinding
import io.reactivex.android.schedulers.AndroidSchedulers

class TrophyRoomAchievementsStagesFragment : TrophyRoomAchievementsFragment() {

    private lateinit var adapter: TrophyAchievementsStagesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        retainInstance = true

        val binding = FragmentTrophyRoomAchievementsBinding.inflate(inflater, container, false)
        adapter = TrophyAchievementsStagesAdapter()
        binding.achievements.adapter = adapter

        // Plain grid with no span lookup, so each item takes a single column.
        binding.achievements.layoutManager = GridLayoutManager(requireContext(), 3)

        this.binding = binding

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // One result per resume, added to resumeDisposable together with the base class's
        // subscription.
        val disposable = achievementManager.observeStages()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { adapter.setAchievements(it.toMutableList()) }
            .subscribe()

        resumeDisposable.add(disposable)
    }
}
