/*
 * Builds one classic tutorial page from the TUTORIAL_STEP argument, an index into TutorialStep
 * values. The base class inflates the image and speech-bubble layout, and on the RULES page the
 * bubble is then replaced by a plain text block.
 */
package com.lorrafen.sudoku.gui.howtoplay.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrafen.sudoku.R
import tutorial.TutorialStep

/**
 * Classic sudoku tutorial fragment.
 */
class TutorialStepFragmentClassic : TutorialStepFragmentBase() {

    /**
     * Creates view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = with(requireArguments()) {
        val stepIndex = getInt("TUTORIAL_STEP")
        // requireArguments throws when no arguments are set, and an index outside the enum range
        // throws here.
        val step = TutorialStep.values()[stepIndex]
        // Only RULES, HOW_TO_FILL and PENCIL_MODE are classic pages; any other step throws
        // IllegalArgumentException.
        val binding = when (step) {
            TutorialStep.RULES -> {
                constructTutorialStep(
                    R.drawable.classic_step_1,
                    R.drawable.classic_step_2_bottom,
                    R.string.label_how_to_fill, inflater, container
                )
            }

            TutorialStep.HOW_TO_FILL -> {
                constructTutorialStep(
                    R.drawable.classic_step_2,
                    R.drawable.classic_step_2_bottom,
                    R.string.label_how_to_fill, inflater, container
                )
            }

            TutorialStep.PENCIL_MODE -> {
                constructTutorialStep(
                    R.drawable.classic_step_3,
                    R.drawable.classic_step_3_bottom,
                    R.string.label_notes_mode, inflater, container
                )
            }
            else -> throw IllegalArgumentException("not a classic step: $step")
        }

        when (step) {
            // showText hides the bubble and its background, makes the bottom image invisible and
            // shows label_rules in stepText; other steps hide stepText instead.
            TutorialStep.RULES -> showText(binding, R.string.label_rules)
            else -> binding.stepText.visibility = View.GONE
        }

        binding.root
    }
}
