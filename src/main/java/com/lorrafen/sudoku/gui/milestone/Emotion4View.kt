/*
 * Plays a bounce in which both hands, both eyes and the mouth swing out and return together. Every
 * animation here uses repeatCount 1 with REVERSE on a 450 ms duration, so each part runs forward
 * for 450 ms and back for 450 ms and ends where it started. The pivots for the eyes and the mouth
 * come from the views' current sizes, so they depend on the layout having been measured before
 * startAnimations is called.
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

import com.lorrafen.sudoku.databinding.LayoutMilestoneEmotion4Binding

import utils.resetAnimation

import animation.configure

class Emotion4View(context: Context, attrs: AttributeSet?): EmotionBaseView(context, attrs) {

    private val binding: LayoutMilestoneEmotion4Binding =
        LayoutMilestoneEmotion4Binding.inflate(LayoutInflater.from(context), this, true)

    override fun startAnimations() {
        // handLeft rotates 45 degrees around the point 30% across and 60% down its own box, and
        // drifts 8dp right and 2dp up.
        binding.handLeft.apply {
            val rightHandAnimation = AnimationSet(true)
            val rightHandAnimationList = arrayOf(
                RotateAnimation(0f, 45f, RotateAnimation.RELATIVE_TO_SELF, 0.3f, RotateAnimation.RELATIVE_TO_SELF, 0.6f),
                TranslateAnimation(0f, dp8, 0f, -dp2)
            )

            rightHandAnimationList.forEach { animation ->
                rightHandAnimation.addAnimation(animation.configure(450, repeatCount = 1, repeatMode = Animation.REVERSE))
            }

            rightHandAnimation.fillAfter = true
            rightHandAnimation.fillBefore = false

            startAnimation(rightHandAnimation)
        }

        // handRight rotates around a pivot at 70% across and 40% down, and moves 10dp right and
        // 1dp down.
        binding.handRight.apply {
            val leftHandAnimation = AnimationSet(true)

            val leftHandAnimationList = arrayOf(
                RotateAnimation(0f, 45f, RotateAnimation.RELATIVE_TO_SELF, 0.7f, RotateAnimation.RELATIVE_TO_SELF, 0.4f),
                TranslateAnimation(0f, dp10, 0f, dp1)
            )

            leftHandAnimationList.forEach { animation ->
                leftHandAnimation.addAnimation(animation.configure(450, repeatCount = 1, repeatMode = Animation.REVERSE))
            }

            leftHandAnimation.fillAfter = true
            leftHandAnimation.fillBefore = false

            startAnimation(leftHandAnimation)
        }

        // Pairs each eye with its tilt: −15 degrees for eyeLeft and +15 degrees for eyeRight. Each
        // eye also rises 6dp and grows 5%, and every child reverses back.
        arrayOf(binding.eyeLeft to -15f, binding.eyeRight to 15f).forEach { (eye, angle) ->
            val eyeAnimation = AnimationSet(true)
            eyeAnimation.addAnimation(TranslateAnimation(0f, 0f, 0f, -dp6).configure(450, repeatCount = 1, repeatMode = Animation.REVERSE))
            eyeAnimation.addAnimation(RotateAnimation(0f, angle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f).configure(450, repeatCount = 1, repeatMode = Animation.REVERSE))
            // The pivot is the eye's centre in pixels, read when this runs. A 40×30 px eye gives a
            // pivot of (20, 15), and an eye that is not laid out yet gives (0, 0).
            eyeAnimation.addAnimation(ScaleAnimation(1f, 1.05f, 1f, 1.05f, ScaleAnimation.ABSOLUTE, eye.width * 0.5f, ScaleAnimation.ABSOLUTE, eye.height * 0.5f).configure(450, repeatCount = 1, repeatMode = Animation.REVERSE))
            eyeAnimation.fillAfter = true
            eyeAnimation.fillBefore = false

            eye.startAnimation(eyeAnimation)
        }

        // The mouth grows to 1.5 times its size around a point at half its width and 80% of its
        // height. For example, a 60×20 px mouth gets a pivot of (30, 16).
        binding.mouth.startAnimation(ScaleAnimation(1f, 1.5f, 1f, 1.5f,
            ScaleAnimation.ABSOLUTE, binding.mouth.width * 0.5f, ScaleAnimation.ABSOLUTE, binding.mouth.height * 0.8f).configure(450, repeatCount = 1, repeatMode = Animation.REVERSE))
    }

    /**
     * Resets all five animated views.
     */
    override fun clearAnimations() {
        listOf(binding.handLeft, binding.handRight,
            binding.eyeLeft, binding.eyeRight,
            binding.mouth).forEach {
            it.resetAnimation()
        }
    }

}
