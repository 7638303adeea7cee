/*
 * Plays a gesture in which the hand swings down and back, then is swapped for a second hand view
 * (handTop) that performs the finishing move. While that happens, the hat tilts and slides, the
 * mouth dips, and the eyes and eyebrows tilt. The swap is done by visibility, and clearAnimations
 * restores it, so each run starts with hand shown and handTop hidden.
 */
package com.lorrafen.sudoku.gui.milestone

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation

import com.lorrafen.sudoku.databinding.LayoutMilestoneEmotion5Binding

import utils.resetAnimation
import utils.withEndAction

import animation.configure

class Emotion5View(context: Context, attrs: AttributeSet?): EmotionBaseView(context, attrs) {

    private val binding: LayoutMilestoneEmotion5Binding =
        LayoutMilestoneEmotion5Binding.inflate(LayoutInflater.from(context), this, true)

    override fun startAnimations(){
        // The hand rotates −80 degrees about its top-left and reverses. When the reversed pass
        // ends, animateHandTop takes over.
        binding.hand.startAnimation(
            RotateAnimation(0f, -80f, RotateAnimation.RELATIVE_TO_SELF, 0f, RotateAnimation.RELATIVE_TO_SELF, 0f)
                .configure(300, repeatCount = 1, repeatMode = Animation.REVERSE)
                .withEndAction { animateHandTop() }
        )

        binding.hat.apply {
            val hatAmimation = AnimationSet(true)
            // The hat turns 35 degrees about its centre and slides right by 22% of its width,
            // measured when this runs. A 100 px hat moves 22 px, and one not laid out yet does not
            // move.
            listOf(
                RotateAnimation(0f, 35f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f),
                TranslateAnimation(0f, binding.hat.width * 0.22f, 0f, 0f)
            ).forEach { animation ->
                hatAmimation.addAnimation(animation.configure(150, 150))
            }

            hatAmimation.fillAfter = true
            hatAmimation.fillBefore = false

            startAnimation(hatAmimation)
        }

        binding.mouth.startAnimation(TranslateAnimation(0f, 0f, 0f, dp4).configure(300, repeatCount = 1, repeatMode = Animation.REVERSE))

        // Left-side views tilt +10 degrees and right-side views −10 degrees. Each one also drops
        // 4dp, then everything reverses back.
        arrayOf(binding.eyeLeft to 10f,
                binding.eyebrowLeft to 10f,
                binding.eyeRight to -10f,
                binding.eyebrowRight to -10f).forEach { (eye, angle) ->
            val eyeAnimation = AnimationSet(true)
            listOf(
                RotateAnimation(0f, angle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f),
                TranslateAnimation(0f, 0f, 0f, dp4)
            ).forEach { animation ->
                eyeAnimation.addAnimation(animation.configure(300, repeatCount = 1, repeatMode = Animation.REVERSE))
            }

            eyeAnimation.fillAfter = true
            eyeAnimation.fillBefore = false

            eye.startAnimation(eyeAnimation)
        }
    }


    /**
     * Restoring visibility here undoes the swap made in animateHandTop. Without it, a later run
     * would animate a hidden hand.
     */
    override fun clearAnimations() {
        listOf(binding.hand, binding.handTop,
                binding.hat,
                binding.eyeLeft, binding.eyeRight,
                binding.eyebrowLeft, binding.eyebrowRight, binding.mouth).forEach {
            it.resetAnimation()
        }

        binding.hand.visibility = View.VISIBLE
        binding.handTop.visibility = View.GONE
    }

    /**
     * The hand's animation is reset before the hand is hidden, so no leftover transform remains
     * when it is shown again.
     */
    private fun animateHandTop() {
        binding.hand.resetAnimation()
        binding.hand.visibility = View.GONE
        binding.handTop.visibility = View.VISIBLE

        binding.handTop.apply {
            val handTopAnimation = AnimationSet(true)
            // Both rotations pivot at 25% across and 36% down handTop. Their angles combine to
            // −125 + 15 = −110 degrees, which fillAfter then holds.
            handTopAnimation.addAnimation(RotateAnimation(0f, -125f, RotateAnimation.RELATIVE_TO_SELF, 0.25f, RotateAnimation.RELATIVE_TO_SELF, 0.36f ).configure(210) )
            handTopAnimation.addAnimation(RotateAnimation(0f, 15f, RotateAnimation.RELATIVE_TO_SELF, 0.25f, RotateAnimation.RELATIVE_TO_SELF, 0.36f ).configure(90, 210))

            handTopAnimation.fillAfter = true
            handTopAnimation.fillBefore = false

            startAnimation(handTopAnimation)
        }
    }
}
