package com.lorrafen.sudoku.gui.howtoplay.fragment

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentTutorialStepBinding
import com.lorrafen.sudoku.gui.ConfigChangedFragment

/**
 * Base tutorial step fragment.
 */
abstract class TutorialStepFragmentBase : ConfigChangedFragment() {

    /**
     * Creates a tutorial step view.
     *
     * @param stepImageResource  Step image resource
     * @param stepImageBottom    Bottom of screen unchanged part resource
     * @param bubbleTextString   Bubble text
     * @param inflater           Inflator
     * @param container          View group container
     *
     * @return created view
     */
    fun constructTutorialStep(
        @DrawableRes stepImageResource: Int,
        @DrawableRes stepImageBottom: Int,
        @StringRes bubbleTextString: Int,
        inflater: LayoutInflater, container: ViewGroup?,
    ): FragmentTutorialStepBinding = with(
        FragmentTutorialStepBinding.inflate(inflater, container, false)
    ) {
        stepImage.setImageResource(stepImageResource)
        stepBottom.setImageResource(stepImageBottom)
        // Html.fromHtml renders the markup kept in the string resources.
        bubbleText.text = Html.fromHtml(getString(bubbleTextString))
        // VectorDrawableCompat lets the vector bubble load on platform versions without native
        // vector support.
        bubbleText.background = VectorDrawableCompat.create(
            resources, R.drawable.bubble_tutorial,
            null
        )
        this
    }

    /**
     * Shows text description.
     *
     * @param binding        View
     * @param stringRes      Text id
     */
    @JvmName("showTextOf")
    fun FragmentTutorialStepBinding.showText(@StringRes stringRes: Int) = showText(this, stringRes)

    fun showText(binding: FragmentTutorialStepBinding, @StringRes stringRes: Int) {
        with(binding) {
            // The bubble and its background are removed from layout. The bottom image stays
            // INVISIBLE so it still reserves its space and the step image keeps its position.
            bubbleText.visibility = View.GONE
            bubbleBackground.visibility = View.GONE
            stepBottom.visibility = View.INVISIBLE
            stepText.visibility = View.VISIBLE
            stepText.text = Html.fromHtml(getString(stringRes))
        }
    }
}
