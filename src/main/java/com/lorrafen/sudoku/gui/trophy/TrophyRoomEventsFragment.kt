/*
 * Shows the season medals in a three-column grid, opening a medal in AwardViewerFragment when it
 * is tapped. Each `onResume` reloads the medals from the repository on the main thread and
 * switches between the grid and the empty layout. It also follows the split feature download
 * state, showing progress with a percentage while downloading. Once installed, it installs the
 * split into the activity and rebinds the grid; on error it shows the feature error dialog.
 */
package com.lorrafen.sudoku.gui.trophy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.TransitionManager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentTrophyRoomEventsBinding
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.BaseFragment
import com.lorrafen.sudoku.gui.achievements.AchievementFeatureErrorDialogFragment
import splitcompat.SplitCompatHelper
import splitfeature.SplitFeatureController
import splitfeature.SplitFeatureState

class TrophyRoomEventsFragment : BaseFragment() {

    private val mediaRepository = RepositoryProvider.getInstance().seasonMedalRepository
    private val splitFeatureController = SplitFeatureController.instance()

    private var binding: FragmentTrophyRoomEventsBinding? = null
    private lateinit var adapter: TrophyMedalsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setRetainInstance(true)
        binding = FragmentTrophyRoomEventsBinding.inflate(inflater, container, false)
        // A new adapter is made on each view creation, so medals appear only after the next
        // `onResume` load.
        adapter = TrophyMedalsAdapter().apply {
            clickListener = {
                AwardViewerFragment.show(childFragmentManager, it)
            }
        }
        binding!!.medals.also {
            it.adapter = adapter
            it.layoutManager = GridLayoutManager(requireContext(), 3)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        mediaRepository.getSeasonMedals()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSuccess { medals ->
                binding?.emptyLayout?.visibility = if (medals.isEmpty()) {
                    View.VISIBLE
                } else {
                    adapter.setMedals(medals.map { TrophyMedal(it) }.toMutableList())
                    View.GONE
                }
            }
            .subscribe()

        // Only the state subscription is kept in `resumeDisposable`; the medal load above is not
        // added to it.
        resumeDisposable.add(
            splitFeatureController.observeState()
                .doOnNext { updateSplitFeatureState(it) }
                .subscribe()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Starts the status text at 0 by replacing the "(N)" placeholder.
            tvStatus.text = getString(R.string.achievement_delivery_loading_info).replace("(N)", "0")
        }
    }

    private fun progressVisibility(show: Boolean, progress: Int = 0) {
        binding?.let {
            // The transition runs only when visibility actually changes, so repeated progress
            // updates do not animate again.
            if (it.status.isVisible != show) {
                TransitionManager.beginDelayedTransition(it.root)
                it.status.isVisible = show
            }
            // The text is rewritten on every call. A download at 45 shows "45" in place of "(N)",
            // and hiding resets the text to the default 0.
            it.tvStatus.text = getString(R.string.achievement_delivery_loading_info)
                .replace("(N)", progress.toString())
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
                activity?.let {
                    SplitCompatHelper.install(it)
                }
                progressVisibility(false)
                // Rebinds every medal item once the feature is installed.
                binding?.medals?.adapter?.notifyDataSetChanged()
            }
            is SplitFeatureState.Error -> {
                progressVisibility(false)
                (activity as? AppCompatActivity)?.also {
                    AchievementFeatureErrorDialogFragment.showFor(it)
                }
            }
        }
    }
}
