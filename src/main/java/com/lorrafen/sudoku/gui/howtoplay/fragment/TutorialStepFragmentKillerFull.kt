/*
 * Builds one page of a combined tutorial that runs the three classic steps (rules, filling, notes
 * mode) and then the four killer steps. The step index from the arguments selects a TutorialStep
 * constant. The first when picks the images and label passed to constructTutorialStep, and the
 * second when decides whether stepText gets a description or is hidden. The killer steps here use
 * the same resources as the killer-only fragment, so a change to one page may need making in both.
 */
package com.lorrafen.sudoku.gui.howtoplay.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorrafen.sudoku.R

import tutorial.TutorialStep

class TutorialStepFragmentKillerFull : TutorialStepFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The argument is taken as an ordinal into TutorialStep.values(), so reordering that enum
        // changes which page each index shows. A missing key reads as 0 and gives RULES, while an
        // index of 7 or more throws.
        val tutorialStep =
            TutorialStep.values()[requireArguments().getInt("TUTORIAL_STEP")]

        val tutorialBinding = when (tutorialStep) {
            TutorialStep.RULES -> constructTutorialStep(
                R.drawable.classic_step_1,
                R.drawable.classic_step_2_bottom,
                R.string.label_how_to_fill,
                inflater, container
            )

            TutorialStep.HOW_TO_FILL -> constructTutorialStep(
                R.drawable.classic_step_2,
                R.drawable.classic_step_2_bottom,
                R.string.label_how_to_fill,
                inflater, container
            )

            // PENCIL_MODE is the only classic step with its own bottom image and the
            // label_notes_mode label.
            TutorialStep.PENCIL_MODE -> constructTutorialStep(
                R.drawable.classic_step_3,
                R.drawable.classic_step_3_bottom,
                R.string.label_notes_mode,
                inflater, container
            )

            TutorialStep.KILLER_STEP_ONE -> constructTutorialStep(
                R.drawable.killer_step_1,
                R.drawable.classic_step_2_bottom,
                R.string.label_how_to_fill,
                inflater, container
            )

            TutorialStep.KILLER_STEP_TWO -> constructTutorialStep(
                R.drawable.killer_step_2,
                R.drawable.classic_step_2_bottom,
                R.string.label_how_to_fill,
                inflater, container
            )

            TutorialStep.KILLER_STEP_THREE -> constructTutorialStep(
                R.drawable.killer_step_3,
                R.drawable.classic_step_2_bottom,
                R.string.label_how_to_fill,
                inflater, container
            )

            TutorialStep.KILLER_STEP_FOUR -> constructTutorialStep(
                R.drawable.killer_step_4,
                R.drawable.killer_step_4_bottom,
                R.string.how_desc_4_killer,
                inflater, container
            )
        }

        // Both when blocks need a branch for every constant. Adding a TutorialStep constant breaks
        // the build until both are extended.
        when (tutorialStep) {
            TutorialStep.RULES -> tutorialBinding.showText(R.string.label_rules)

            // HOW_TO_FILL and PENCIL_MODE carry all their text in the label and images, so
            // stepText is hidden. The same applies to KILLER_STEP_FOUR below.
            TutorialStep.HOW_TO_FILL -> tutorialBinding.stepText.visibility = View.GONE

            TutorialStep.PENCIL_MODE -> tutorialBinding.stepText.visibility = View.GONE

            TutorialStep.KILLER_STEP_ONE -> tutorialBinding.showText(R.string.how_desc_1_killer)

            TutorialStep.KILLER_STEP_TWO -> tutorialBinding.showText(R.string.how_desc_2_killer)

            TutorialStep.KILLER_STEP_THREE -> tutorialBinding.showText(R.string.how_desc_3_killer)

            TutorialStep.KILLER_STEP_FOUR -> tutorialBinding.stepText.visibility = View.GONE
        }

        return tutorialBinding.root
    }
}
