/*
 * Shows one award full screen as a frameless dialog. The award arrives as a parcelable argument
 * set by show. onViewCreated picks a medal or postcard layout from its type, hides the animated
 * views, starts their animations on the next frame and fills the background with a blurred capture
 * from TrophyRoomDialogFragment. The binding exists only from onCreateView to onDestroyView, so
 * callbacks reach it through null-safe access. After a configuration change the fragment waits for
 * one layout pass, stops the animations and rebuilds the blurred background.
 */
package com.lorrafen.sudoku.gui.trophy

import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import seasons.SeasonType
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentMedalViewerBinding
import com.lorrafen.sudoku.gui.common.NavBarFixedDialogFragment
import imaging.BlurUtils
import trophies.MedalTier
import trophies.TrophyViewUtils
import utils.ThemeUtils
import utils.ViewBinder
import utils.WindowUtils

class AwardViewerFragment : NavBarFixedDialogFragment() {

    private var binding: FragmentMedalViewerBinding? = null

    /**
     * Read once in onCreate. It stays null when no argument was supplied, and then no award
     * content is bound.
     */
    private var award: TrophyMedal? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The listener removes itself on its first call, so this work runs once per configuration
        // change, after the new layout is done.
        binding?.root?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val listener = this
                binding?.run {
                    root.viewTreeObserver?.removeOnGlobalLayoutListener(listener)

                    flare.clearAnimation()
                    icon.clearAnimation()
                    title.clearAnimation()
                    date.clearAnimation()
                    okButton.clearAnimation()
                    shine.clearAnimation()

                    // Shine and blur stay hidden until showBlurBackground has captured and blurred
                    // the background again.
                    shine.visibility = View.INVISIBLE
                    blur.visibility = View.INVISIBLE

                    // Posting defers the recapture until the current layout pass has finished.
                    root.post {
                        showBlurBackground(this@run, this@AwardViewerFragment)
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        // STYLE_NO_FRAME, combined with the theme's noFrameDialog style, drops the standard dialog
        // frame.
        setStyle(STYLE_NO_FRAME, ThemeUtils.getAttrRes(context, R.attr.noFrameDialog))
        award = arguments?.getParcelable("arg.viewer.award")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMedalViewerBinding.inflate(inflater, container, false)
        this.binding = binding
        ViewBinder.setCustomInsetsListener(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Colours the status bar with the trophy shadow colour. When there is no dialog window,
        // this step is skipped.
        dialog?.window?.also { window ->
            WindowUtils.applyStatusBar(window, window.decorView, false, ContextCompat.getColor(requireContext(), R.color.trophy_preview_shadow))
            WindowUtils.applyFlags(window)
        }

        val binding = this.binding
        if (binding != null) {
            award?.also { award ->
                when (award.type) {
                    SeasonType.MAP, SeasonType.UNIVERSAL,
                    SeasonType.UNIVERSAL_KILLER, SeasonType.TUTORIAL -> {
                        binding.apply {
                            postcardImage.visibility = View.INVISIBLE
                            postcardFrame.visibility = View.INVISIBLE
                            medalImage.visibility = View.VISIBLE
                            medalImage.setImageResource(award.getIconRes(resources))
                        }
                    }
                    SeasonType.POSTCARD -> {
                        binding.apply {
                            // For postcards the flare is enlarged by 1.4 on each axis.
                            flare.scaleX = 1.4f
                            flare.scaleY = 1.4f

                            postcardImage.visibility = View.VISIBLE
                            postcardFrame.visibility = View.VISIBLE
                            medalImage.visibility = View.INVISIBLE

                            postcardImage.setImageResource(award.getIconRes(resources))

                            // Covers all three tiers, so a SILVER postcard gets frame_silver.
                            val frameResId = when (award.tier) {
                                MedalTier.GOLD -> R.drawable.frame_gold
                                MedalTier.SILVER -> R.drawable.frame_silver
                                MedalTier.BRONZE -> R.drawable.frame_bronze
                            }
                            postcardFrame.setImageResource(frameResId)
                        }
                    }
                    else -> {}
                }
                binding.title.setText(award.titleRes)
                binding.date.text = award.dateText

                binding.closeButton.setOnClickListener {
                    dismiss()
                }

                binding.okText.setOnClickListener {
                    dismiss()
                }

                // These views are hidden before the posted animation calls, so none of them
                // appears in its final state first.
                binding.apply {
                    flare.visibility = View.INVISIBLE
                    icon.visibility = View.INVISIBLE
                    title.visibility = View.INVISIBLE
                    date.visibility = View.INVISIBLE
                    okButton.visibility = View.INVISIBLE
                }

                view.post {
                    // The flare animation runs only on API 23 (M) and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        TrophyViewUtils.animateFlare(binding.flare, 80000L)
                    }
                    TrophyViewUtils.animateIcon(binding.icon, binding.shine)
                    TrophyViewUtils.fadeIn(binding.title)
                    TrophyViewUtils.fadeIn(binding.date)
                    TrophyViewUtils.animateButton(binding.okButton, 300L)
                }
            }

            val activity = requireActivity()
            // A null capture leaves the blur view's background untouched.
            TrophyRoomDialogFragment.captureDialogBitmap(activity)?.let { bitmap ->
                val displayContext = requireContext().applicationContext
                val blurBitmap = BlurUtils.blur(
                    bitmap, displayContext)
                binding.blur.background = BitmapDrawable(resources, blurBitmap)
            }
        }
    }

    /**
     * Repeats the flare and blurred-capture steps of onViewCreated. It then makes the blur view
     * visible even when no capture was made, and requests focus for it.
     */
    private fun showBlurBackground(binding: FragmentMedalViewerBinding, fragment: AwardViewerFragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TrophyViewUtils.animateFlare(binding.flare, 80000L)
        }

        val activity = fragment.requireActivity()
        TrophyRoomDialogFragment.captureDialogBitmap(activity)?.let { bitmap ->
            val displayContext = fragment.requireContext().applicationContext
            val blurBitmap = BlurUtils.blur(
                bitmap, displayContext)
            binding.blur.background = BitmapDrawable(fragment.resources, blurBitmap)
        }
        binding.blur.visibility = View.VISIBLE
        binding.blur.requestFocus()
        binding.blur.invalidate()
    }

    companion object {

        private const val AWARD_TAG = "award_viewer"

        /**
         * Adds a new instance carrying the award under AWARD_TAG. commit schedules the transaction
         * rather than running it at once.
         */
        fun show(fragmentManager: FragmentManager, award: TrophyMedal) {
            fragmentManager.beginTransaction()
                .add(
                    AwardViewerFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("arg.viewer.award", award)
                        }
                    },
                    AWARD_TAG
                )
                .commit()
        }
    }
}
