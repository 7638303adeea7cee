/*
 * Shared base for the achievement tabs. It asks for the "sudoku_feature_achievements" split
 * feature at creation and, while resumed, reflects that feature's state on a status panel and on
 * the list. Subclasses inflate the layout and set binding. The base shows or hides progress,
 * rebinds the list once the feature is installed, shows an error dialog on failure, and drops
 * binding when the view is destroyed. Every binding access is null-checked, so state events that
 * arrive with no view do nothing.
 */
package com.lorrafen.sudoku.gui.trophy

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.transition.TransitionManager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentTrophyRoomAchievementsBinding
import com.lorrafen.sudoku.gui.BaseFragment
import com.lorrafen.sudoku.gui.achievements.AchievementFeatureErrorDialogFragment
import splitcompat.SplitCompatHelper
import splitfeature.SplitFeatureController
import splitfeature.SplitFeatureState
import achievements.AchievementManager

abstract class TrophyRoomAchievementsFragment : BaseFragment() {

    val achievementManager: AchievementManager = AchievementManager.getInstance()
    val splitFeatureController: SplitFeatureController = SplitFeatureController.instance()
    /**
     * Set by subclasses in onCreateView. It is null before the view exists and after
     * onDestroyView.
     */
    var binding: FragmentTrophyRoomAchievementsBinding? = null

    /**
     * Runs a transition only when visibility actually flips, so repeated progress updates do not
     * restart the animation. The text is refreshed every time, with "(N)" replaced by the progress
     * value.
     */
    private fun progressVisibility(
        visible: Boolean,
        progress: Int = 0,
    ) {
        binding?.let {
            // Compares whether the panel is currently visible with the requested state.
            if ((it.status.visibility == View.VISIBLE) != visible) {
                TransitionManager.beginDelayedTransition(it.root)
                it.status.visibility = if (visible) View.VISIBLE else View.GONE
            }
            it.tvStatus.text = getString(R.string.achievement_delivery_loading_info)
                .replace("(N)", "$progress")
        }
    }

    private fun updateSplitFeatureState(state: SplitFeatureState) {
        when (state) {
            is SplitFeatureState.Idle -> {
                progressVisibility(false)
            }
            is SplitFeatureState.Downloading -> {
                progressVisibility(true, state.progress)
            }
            is SplitFeatureState.Installed -> {
                // Passes the activity to SplitCompatHelper.install before hiding progress. The
                // whole list is then rebound so rows are redrawn after installation.
                activity?.let { SplitCompatHelper.install(it) }
                progressVisibility(false)
                binding?.achievements?.adapter?.notifyDataSetChanged()
            }
            is SplitFeatureState.Error -> {
                progressVisibility(false)
                (activity as? AppCompatActivity)?.let { AchievementFeatureErrorDialogFragment.showFor(it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requested in onCreate. Because subclasses set retainInstance, a configuration change
        // does not run this again.
        splitFeatureController.install("sudoku_feature_achievements")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view is gone. Clearing binding stops later state events from touching old views.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // There is no observeOn here, so updateSplitFeatureState runs on whatever thread
        // observeState emits on.
        val disposable = splitFeatureController.observeState()
            .doOnNext {
                updateSplitFeatureState(it)
            }
            .subscribe()

        resumeDisposable.add(disposable)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the status text at 0 progress. onCreateView has already set binding by this
        // point.
        binding?.let {
            it.tvStatus.text = getString(R.string.achievement_delivery_loading_info)
                .replace("(N)", "0")
        }
    }
}
