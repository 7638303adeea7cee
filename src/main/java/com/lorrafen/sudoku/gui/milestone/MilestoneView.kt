/*
 * Shows a short celebration overlay. playAnimation makes the view visible, starts confetti from a
 * runAfterLayout block and picks one of three emotion views through MilestonePrefs. It then fades
 * and moves the message group in and out over 1.5 seconds. A 200 ms main-thread timer stops new
 * confetti. The animation's end callback, and also detaching from the window, run cancelAnimation,
 * which clears that shared state and hides the view again.
 */
package com.lorrafen.sudoku.gui.milestone

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.LayoutMilestoneMessageBinding
import confetti.Confetti
import ext.colorValueOf
import ext.hide
import ext.onFinished
import ext.runAfterLayout
import milestones.MilestonePrefs
import milestones.createTransitionAnimation
import milestones.startConfetti
import java.util.concurrent.TimeUnit

class MilestoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val milestonePrefs = MilestonePrefs(context)
    private var confetti: Confetti? = null
    private var confetiDisposable: io.reactivex.disposables.Disposable? = null
    private var emotion: EmotionBaseView? = null
    /**
     * Inflated with attachToRoot set to true, so the layout's children become children of this
     * ConstraintLayout.
     */
    private val binding: LayoutMilestoneMessageBinding =
        LayoutMilestoneMessageBinding.inflate(LayoutInflater.from(context), this, true)

    private fun getNextRandomEmotionView(): EmotionBaseView {
        val emotions = arrayOf(binding.emotion3, binding.emotion4, binding.emotion5)
        // Every emotion is hidden first so that only the one chosen below stays visible.
        emotions.forEach { it.visibility = View.GONE }
        val nextRandomEmotion = milestonePrefs.nextRandomEmotion()
        val emotionView = when (nextRandomEmotion) {
            3 -> binding.emotion3
            4 -> binding.emotion4
            5 -> binding.emotion5
            else -> {
                timber.log.Timber.w("MilestoneEmotion. Wrong next random emotion = $nextRandomEmotion")
                binding.emotion3
            }
        }
        emotionView.visibility = View.VISIBLE
        return emotionView
    }

    fun cancelAnimation() {
        // Disposing the timer keeps stopConfetti from running after teardown; the null-safe calls
        // let this run even if playAnimation never started anything.
        confetiDisposable?.dispose()
        confetiDisposable = null
        confetti?.terminate()
        emotion?.cancelScheduled()
        binding.emotionAndMessage.hide()
        visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimation()
    }

    @Suppress("MagicNumber")
    fun playAnimation(onFinished: (() -> Unit)? = null) {
        visibility = View.VISIBLE
        runAfterLayout {
            confetti = startConfetti(binding.confettiSpace)
            // Stop the confetti shortly after it has started
            confetiDisposable = io.reactivex.Completable.timer(200L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete { stopConfetti() }
                .subscribe()
        }
        val emotion = getNextRandomEmotionView()
        // The 300 passed here equals the 300 ms fade-in of the message group.
        emotion.scheduleAnimations(300)
        this.emotion = emotion
        binding.emotionAndMessage.startAnimation(
            AnimationSet(true).apply {
                addAnimation(
                    AlphaAnimation(0f, 1f).apply {
                        duration = 300
                        interpolator = DecelerateInterpolator()
                        fillAfter = true
                    }
                )
                addAnimation(
                    createTransitionAnimation(0f, 1f).apply {
                        duration = 300
                        interpolator = DecelerateInterpolator()
                        fillAfter = true
                    }
                )
                // Fade-out starts at 1200 ms and lasts 300, so the set ends at 1500 ms; until then
                // the in-animations hold their end state via fillAfter.
                addAnimation(
                    AlphaAnimation(1f, 0f).apply {
                        startOffset = 1200
                        duration = 300
                        interpolator = AccelerateInterpolator()
                    }
                )
                addAnimation(
                    createTransitionAnimation(1f, 0f).apply {
                        startOffset = 1200
                        duration = 300
                        interpolator = AccelerateInterpolator()
                    }
                )
                // cancelAnimation runs before the caller's callback, so the caller sees the view
                // already gone.
                this.onFinished {
                    cancelAnimation()
                    onFinished?.invoke()
                }
            }
        )
    }

    private fun stopConfetti() {
        // Only stops emitting rather than terminating, and clears the disposable so a later cancel
        // has no timer left to dispose.
        confetti?.stopEmitting()
        confetiDisposable?.dispose()
        confetiDisposable = null
    }

    fun updateTheme() {
        // Reads the attribute color and drawables from the current context theme, so it should be
        // called after a theme change.
        binding.message.setTextColor(context.colorValueOf(R.attr.milestoneFg))
        binding.message.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_milestone_message))
        binding.emotionRound.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_milestone_emotion))
    }
}
