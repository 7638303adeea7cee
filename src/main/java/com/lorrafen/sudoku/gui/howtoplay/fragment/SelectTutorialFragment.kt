/*
 * Shows the rules selection screen with one button per game type; a tap opens the tutorial for
 * "classic" or "killer" and closes the hosting activity.
 */
package com.lorrafen.sudoku.gui.howtoplay.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrafen.sudoku.databinding.FragmentSelectTutorialBinding
import com.lorrafen.sudoku.gui.BaseFragment
import analytics.Analytics

/**
 * Select tutorial fragment.
 */
class SelectTutorialFragment : BaseFragment() {

    private var binding: FragmentSelectTutorialBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the instance retained, onCreate is not called again on configuration changes, so
        // the show event is sent once per fragment instance.
        retainInstance = true

        Analytics.tutorial_mainscreen_show.send()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = with(FragmentSelectTutorialBinding.inflate(inflater, container, false)) {
        binding = this
        root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the retained fragment holds no views after they are destroyed.
        binding = null
    }

    /**
     * View created.
     *
     * @param view View
     * @param savedInstanceState Instance state's saved settings
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            rulesClassic.setOnClickListener {
                // Passes false as the first-start flag; finishing afterwards keeps this selection
                // screen out of the back stack.
                navigator.launchTutorial(requireContext(), false, "classic")
                activity?.finish()
            }
            rulesKiller.setOnClickListener {
                navigator.launchTutorial(requireContext(), false, "killer")
                activity?.finish()
            }
        }
    }

}
