package com.lorrafen.sudoku.gui.seasons

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.AbsoluteLayout
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.lorrafen.sudoku.R
import gamedata.RewardRepository
import liveopsanalytics.AnalyticsAction
import liveopsanalytics.AnalyticsEvent
import results.PopupSource
import progress.EventProgress
import views.ViewInflater
import utils.ThemeUtils
import utils.WindowUtils
import listener.AnimationEndListener

/**
 * Reward popup that shows the postcard for a solved page and plays a reveal animation with pulsing
 * and swirling particles.
 */
class PostcardRewardPopup : BaseSeasonsPopup() {

    /**
     * Page index used to look up the postcard among the current stage's rewards; it stays 0 until
     * onCreate reads it from the arguments.
     */
    var solvedPageId = 0

    companion object {

        @JvmStatic
        fun show(eventId: Int, pageId: Int, fragmentManager: FragmentManager) {
            val popup = PostcardRewardPopup()

            val args = Bundle()
            args.putInt("seasons.popup.event.id", eventId)
            args.putInt("postcard.reward.popup.pageId", pageId)
            popup.arguments = args

            popup.show(fragmentManager, "postcard_reward_popup")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 if the key is missing, so a popup not created through show
        // displays page 0.
        solvedPageId = requireArguments().getInt("postcard.reward.popup.pageId")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog { 
        val context = requireContext()
        val view = ViewInflater.inflate(context, R.layout.fragment_postcard_reward_popup)

        // Rewards are looked up for the stage the progress reports as current, so the page id must
        // belong to that stage.
        val progress = EventProgress(context, seasonId)
        val repository = RewardRepository.newInstance(
            context,
            eventWrapper.eventId
        )

        // Each safe call skips the whole block if the repository, the stage list, the page entry
        // or its postcard is null. In that case the picture and frame keep whatever the layout
        // defines.
        repository?.getPostcardRewards(progress.currentStage())?.get(solvedPageId)?.postcard()?.apply {
            view.findViewById<ImageView>(R.id.postcardPicture).setImageDrawable(getPicture(context))
            // Gold is checked before silver, so a postcard reporting both gets the gold frame.
            // Anything that is neither gets bronze.
            view.findViewById<ImageView>(R.id.postcardFrame).setImageResource(if (isGold()) {
                R.drawable.frame_gold
            } else if (isSilver()) {
                R.drawable.frame_silver
            } else {
                R.drawable.frame_bronze
            })
        }

        // Posting defers this until after layout, so the measured sizes used as animation pivots
        // and offsets are no longer zero.
        view.post {
            val particles = view.findViewById<AbsoluteLayout>(R.id.particles)

            //start particle animation here
            val particlesAnimation = createRevealAnimation(view.findViewById<AbsoluteLayout>(R.id.particles), 0f) {
                animateParticles(view)
            }
            particlesAnimation.startOffset = 250

            particles.startAnimation(particlesAnimation)
            // The postcard starts its own height below its resting place. If that height measured
            // 0, createRevealAnimation adds no slide.
            val postcardAnimation = createRevealAnimation(view.findViewById<FrameLayout>(R.id.postcard), view.findViewById<FrameLayout>(R.id.postcard).measuredHeight.toFloat())
            postcardAnimation.startOffset = 100

            view.findViewById<FrameLayout>(R.id.postcard).startAnimation(postcardAnimation)

            // Shown in the same posted block that starts the animations.
            view.findViewById<FrameLayout>(R.id.animationScene).visibility = View.VISIBLE
        }

        val dialog = AlertDialog.Builder(requireActivity(), ThemeUtils.resolveAttr(context, R.attr.themeDialogNew))
            .setView(view)
            // consume the back key so the popup is only closed with the button
            .setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            .setPositiveButton(R.string.liveops_postcard_rewads_button) { dialog, _ -> dialog.dismiss() }
            .create()
        // Together with the consumed back key, this leaves the positive button as the only way to
        // close the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // Logged every time the dialog is built, including when the framework rebuilds it.
        liveopsLogger.logScreenShown(AnalyticsEvent.WIN, PopupSource.GE_SCREEN)

        dialog.window?.apply {
            WindowUtils.setupDialogWindow(this)
        }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Any dismissal is logged as a claim, because the button is the only way out.
        liveopsLogger.logAction(AnalyticsEvent.WIN, AnalyticsAction.CLAIM)

        (requireActivity().supportFragmentManager.findFragmentById(R.id.seasonFragment) as? SeasonFragment)?.onRewardPopupClose()
    }

    /**
     * Shrinking and growing pulses are split between matching left and right pieces.
     */
    private fun animateParticles(view: View) {
        startPulseAnimationReverse(view.findViewById(R.id.redDotLeft))
        startPulseAnimation(view.findViewById(R.id.redDotRight))
        startPulseAnimationReverse(view.findViewById(R.id.redCircleRight))
        startPulseAnimation(view.findViewById(R.id.redCircleLeft))
        startPulseAnimationReverse(view.findViewById(R.id.yellowCircleRight))
        startPulseAnimation(view.findViewById(R.id.yellowCircleLeft))
        startSwirlAnimation(view.findViewById(R.id.crossLeft))
        startSwirlAnimationReverse(view.findViewById(R.id.crossRight))
        startSwirlAnimationReverse(view.findViewById(R.id.triangle))
    }

    /**
     * Grows the view from zero size around its bottom centre while fading it in, over 500 ms with
     * deceleration. The shared interpolator comes from AnimationSet(true). If startY is non-zero,
     * the view also slides from startY pixels down to its place. For a 300 px postcard, it rises
     * 300 px while growing.
     */
    private fun createRevealAnimation(view: View, startY: Float = 0f, whenEnd: (() -> Unit)? = null): Animation {
        val animation = AnimationSet(true)
        animation.addAnimation(ScaleAnimation(0f, 1f, 0f, 1f,
            Animation.ABSOLUTE, view.measuredWidth / 2f,
            Animation.ABSOLUTE, view.measuredHeight.toFloat()))
        animation.addAnimation(AlphaAnimation(0f, 1f))

        if (startY != 0f) {
            animation.addAnimation(TranslateAnimation(
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, startY, Animation.ABSOLUTE, 0f))
        }

        // Without a callback, no listener is attached.
        if (whenEnd != null) {
            animation.setAnimationListener(object : AnimationEndListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    whenEnd.invoke()
                }
            })
        }

        // Set on the set, so it applies to the scale, fade and optional slide together.
        animation.duration = 500
        animation.interpolator = DecelerateInterpolator()

        return animation
    }

    /**
     * Scales around the view's centre from start to finish and back, 500 ms each way, forever.
     * With the defaults the view shrinks to half size.
     */
    private fun startPulseAnimation(view: View, startOffset: Long = 250,
                                    start: Float = 1f,
                                    finish: Float = 0.5f) {
        val scaleAnimation = ScaleAnimation(
                start, finish,
                start, finish,
                Animation.ABSOLUTE, view.measuredWidth / 2f,
                Animation.ABSOLUTE, view.measuredHeight / 2f)
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.duration = 500
        scaleAnimation.startOffset = startOffset

        view.startAnimation(scaleAnimation)
    }

    private fun startPulseAnimationReverse(view: View, startOffset: Long = 250) {
        // A finish of 2 makes the view grow to double size instead of shrinking.
        startPulseAnimation(view, startOffset, 1f, 2f)
    }

    /**
     * Combines the same endless centre scale with a rocking rotation between 0 and 60 degrees,
     * both 500 ms per leg.
     */
    private fun startSwirlAnimation(view: View, startOffset: Long = 250,
                                    start: Float = 1f,
                                    finish: Float = 0.5f) {
        val animation = AnimationSet(true)
        val centerX = view.measuredWidth / 2f
        val centerY = view.measuredHeight / 2f

        //Scale
        val scaleAnimation = ScaleAnimation(
                start, finish,
                start, finish,
                Animation.ABSOLUTE, centerX,
                Animation.ABSOLUTE, centerY)
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.duration = 500
        scaleAnimation.startOffset = startOffset
        animation.addAnimation(scaleAnimation)

        //Rotation
        val rotateAnimation = RotateAnimation(
                0f, 60f,
                Animation.ABSOLUTE, centerX,
                Animation.ABSOLUTE, centerY)
        rotateAnimation.repeatMode = Animation.REVERSE
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.duration = 500
        rotateAnimation.startOffset = startOffset
        animation.addAnimation(rotateAnimation)

        view.startAnimation(animation)
    }

    private fun startSwirlAnimationReverse(view: View, startOffset: Long = 250) {
        // Grows to double size while rotating, instead of shrinking.
        startSwirlAnimation(view, startOffset, 1f, 2f)
    }
}
