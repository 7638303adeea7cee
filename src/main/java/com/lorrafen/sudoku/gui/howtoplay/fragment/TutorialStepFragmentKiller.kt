/*
 * Builds one page of the killer-variant tutorial. It reads a step index from the fragment
 * arguments and maps it onto KillerStep. It then asks the base class's constructTutorialStep for a
 * binding with a top image, a bottom image and a label. A second pass over the same step either
 * fills the step text through showText or hides it, and the binding's root becomes the fragment's
 * view.
 */
package com.lorrafen.sudoku.gui.howtoplay.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorrafen.sudoku.R

import tutorial.KillerStep

class TutorialStepFragmentKiller : TutorialStepFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The "TUTORIAL_STEP" argument is used as an ordinal into KillerStep.values().
        // requireArguments throws if the fragment has no arguments, and an index outside the
        // enum's range throws too. A missing key reads as 0 and gives KILLER_STEP_ONE.
        val tutorialStep: KillerStep =
            KillerStep.values()[requireArguments().getInt("TUTORIAL_STEP")]

        val tutorialBinding = when (tutorialStep) {
            KillerStep.KILLER_STEP_ONE -> constructTutorialStep(
                R.drawable.killer_step_1,
                R.drawable.classic_step_2_bottom,
                R.string.label_how_to_fill,
                inflater, container
            )

            KillerStep.KILLER_STEP_TWO -> constructTutorialStep(
                R.drawable.killer_step_2,
                R.drawable.classic_step_2_bottom,
                R.string.label_how_to_fill,
                inflater, container
            )

            KillerStep.KILLER_STEP_THREE -> constructTutorialStep(
                R.drawable.killer_step_3,
                R.drawable.classic_step_2_bottom,
                R.string.label_how_to_fill,
                inflater, container
            )

            // Only step four has its own bottom image. It also passes its description as the
            // label, where steps one to three reuse label_how_to_fill.
            KillerStep.KILLER_STEP_FOUR -> constructTutorialStep(
                R.drawable.killer_step_4,
                R.drawable.killer_step_4_bottom,
                R.string.how_desc_4_killer,
                inflater, container
            )
        }

        // Steps one to three put a separate description into stepText. Step four already shows its
        // description as the label, so stepText is hidden with GONE and takes no layout space.
        when (tutorialStep) {
            KillerStep.KILLER_STEP_ONE -> tutorialBinding.showText(R.string.how_desc_1_killer)

            KillerStep.KILLER_STEP_TWO -> tutorialBinding.showText(R.string.how_desc_2_killer)

            KillerStep.KILLER_STEP_THREE -> tutorialBinding.showText(R.string.how_desc_3_killer)

            KillerStep.KILLER_STEP_FOUR -> tutorialBinding.stepText.visibility = View.GONE
        }

        return tutorialBinding.root
    }
}
