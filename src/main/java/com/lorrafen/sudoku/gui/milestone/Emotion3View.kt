/*
 * Plays a short character animation built from view animations on the parts of an inflated layout.
 * The hand and the glasses each run an AnimationSet whose children are timed by the numbers given
 * to configure. The end of the glasses' first rotation triggers a wink of the right eye and a
 * twitch of the mouth. clearAnimations resets those four views, so a later startAnimations begins
 * from the untransformed pose.
 */
package com.lorrafen.sudoku.gui.milestone

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

import com.lorrafen.sudoku.databinding.LayoutMilestoneEmotion3Binding

import utils.resetAnimation
import utils.withEndAction

import animation.configure

/**
 * Subclass of EmotionBaseView, which calls startAnimations after a timer and clearAnimations on
 * cancel or detach.
 */
class Emotion3View(context: Context, attrs: AttributeSet?): EmotionBaseView(context, attrs) {

    private val binding: LayoutMilestoneEmotion3Binding =
        LayoutMilestoneEmotion3Binding.inflate(LayoutInflater.from(context), this, true)

    override fun startAnimations() {
        // The set's children are combined, so the hand's rotation angles add up to 15 − 75 + 60 =
        // 0 degrees. All of them pivot on the view's top-left corner.
        binding.hand.apply {
            val handAnimation = AnimationSet(true)
            handAnimation.addAnimation(RotateAnimation(0f, 15f, RotateAnimation.RELATIVE_TO_SELF, 0f, RotateAnimation.RELATIVE_TO_SELF, 0f).configure(100))

            val handAnimationList = arrayOf(
                    TranslateAnimation(0f, -dp8, 0f, dp4),
                    RotateAnimation(0f, -75f, RotateAnimation.RELATIVE_TO_SELF, 0f, RotateAnimation.RELATIVE_TO_SELF, 0f)
                )

            handAnimationList.forEach { animation ->
                handAnimation.addAnimation(animation.configure(300, 100))
            }

            val handReturnAnimationList = arrayOf(
                    TranslateAnimation(0f, -dp4, 0f, -dp8),
                    RotateAnimation(0f, 60f, RotateAnimation.RELATIVE_TO_SELF, 0f, RotateAnimation.RELATIVE_TO_SELF, 0f)
                )
            handReturnAnimationList.forEach { animation ->
                handAnimation.addAnimation(animation.configure(200, 700))
            }

            // fillAfter keeps the set's last transform once it ends, and fillBefore false leaves
            // the view untransformed during any start delay.
            handAnimation.fillAfter = true
            handAnimation.fillBefore = false

            startAnimation(handAnimation)
        }

        binding.glasses.apply {
            val glassesAnimation = AnimationSet(true)
            // The glasses set starts 250 ms after it is started, which puts it behind the hand's
            // opening move.
            glassesAnimation.startOffset = 250

            // Lifts the glasses by 6dp and tilts them −15 degrees. The return pair below moves
            // them back down by 6dp and rotates +15, so the angles cancel.
            val glassesAnimationList = arrayOf(
                TranslateAnimation(0f, 0f, 0f, -dp6),
                RotateAnimation(0f, -15f, RotateAnimation.RELATIVE_TO_SELF, 0f, RotateAnimation.RELATIVE_TO_SELF, 0f).withEndAction {
                    animateEyes()
                }
            )

            glassesAnimationList.forEach { animation ->
                glassesAnimation.addAnimation(animation.configure(150))
            }

            val glassesReturnAnimationList = arrayOf(
                TranslateAnimation(0f, 0f, 0f, dp6),
                RotateAnimation(0f, 15f, RotateAnimation.RELATIVE_TO_SELF, 0f, RotateAnimation.RELATIVE_TO_SELF, 0f)
            )

            glassesReturnAnimationList.forEach { animation ->
                glassesAnimation.addAnimation(animation.configure(100, 450))
            }

            glassesAnimation.fillAfter = true
            glassesAnimation.fillBefore = false

            startAnimation(glassesAnimation)
        }
    }

    /**
     * The right eye collapses vertically toward a pivot 8dp below its top, then reverses, because
     * of repeatCount 1 with REVERSE. The mouth rotates −30 degrees about the middle of its top
     * edge and back. Both therefore finish in their original pose.
     */
    private fun animateEyes() {
        binding.eyeRight.apply {
            val eyesAnimation = ScaleAnimation(1f, 1f, 1f, 0f, 0f, dp8).configure(
                150, repeatCount = 1, repeatMode = Animation.REVERSE)

            startAnimation(eyesAnimation)
        }

        binding.mouth.apply {
            val mouthAnimation = RotateAnimation(0f, -30f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0f).configure(150, repeatCount = 1, repeatMode = Animation.REVERSE)

            startAnimation(mouthAnimation)
        }
    }

    /**
     * Reset covers every view that startAnimations or animateEyes animates.
     */
    override fun clearAnimations() {
        listOf(binding.hand, binding.glasses, binding.eyeRight, binding.mouth).forEach { it.resetAnimation() }
    }

}
