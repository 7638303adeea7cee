/*
 * Lets a debug user tune four animation timings and a trigger mode that are stored in SeasonPrefs.
 * onViewCreated copies each preference into a local field and into the matching seek bar or radio
 * group. The listeners change only those fields and refresh the labels through updateValues. The
 * apply button writes all five fields back and dismisses, while cancel dismisses without writing
 * anything. preferences is set in onCreate and binding in onViewCreated, so updateValues can run
 * only once the view exists.
 */
package com.lorrafen.sudoku.gui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.DebugGameInterAnimationSetupBinding
import prefs.PreferencesImpl
import prefs.SeasonPrefs
import utils.bindProgress
import utils.makeEdgeToEdge
import logging.Logger

/**
 * Inter animation test setup dialog.
 */
class DebugGameInterAnimationSetupDialog : NavBarFixedDialogFragment() {

    /**
     * Bound in onViewCreated and then read by updateValues and every listener.
     */
    private lateinit var binding: DebugGameInterAnimationSetupBinding
    /**
     * Created in onCreate so it is ready before onViewCreated reads the stored values.
     */
    private lateinit var preferences: SeasonPrefs

    // Current values
    private var valueAfterBoardAnimation = 0L
    /**
     * These fields hold pending edits, which reach preferences only through the apply button.
     */
    private var valueControlsHideAnimation = 0L
    private var valueAfterNumberAnimation = 0L
    private var valueInterDelay = 0L
    private var valueTrigger = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies setStyle only if it is called before the dialog is created, which
        // is why it happens here.
        setStyle(STYLE_NO_FRAME, R.style.CleanDialogTheme)
        preferences = PreferencesImpl(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.debug_game_inter_animation_setup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.let { it.makeEdgeToEdge() }

        binding = DebugGameInterAnimationSetupBinding.bind(view)

        // afterBoardAnimation
        valueAfterBoardAnimation = preferences.afterBoardAnimation
        // Each seek bar step stands for 100 ms. A stored 1250 ms gives progress 12, and moving the
        // bar back produces 1200, so values round down to multiples of 100.
        binding.sbAfterAnimationDelay.progress = (valueAfterBoardAnimation / 100).toInt()

        // afterNumberAnimation
        valueAfterNumberAnimation = preferences.afterNumberAnimation
        binding.sbAfterNumberDelay.progress = (valueAfterNumberAnimation / 100).toInt()

        // controlsHideAnimation
        valueControlsHideAnimation = preferences.controlsHideAnimation
        binding.sbControlsHideDuration.progress = (valueControlsHideAnimation / 100).toInt()

        // interDelay
        valueInterDelay = preferences.interDelay
        // The inter delay maps one to one onto progress, with no scaling by 100.
        binding.sbDelayDuration.progress = valueInterDelay.toInt()

        // trigger
        valueTrigger = preferences.trigger
        // A stored value that matches none of the four strings leaves the group unchecked.
        // valueTrigger keeps that stored string until the user checks an option.
        when (valueTrigger) {
            "numbers" -> binding.rgTrigger.check(R.id.optNumbers)
            "blocks" -> binding.rgTrigger.check(R.id.optBlocks)
            "none" -> binding.rgTrigger.check(R.id.optOff)
            "cages" -> binding.rgTrigger.check(R.id.optCages)
        }

        // Listeners
        binding.sbAfterAnimationDelay.bindProgress {
            valueAfterBoardAnimation = it * 100L
            updateValues()
        }

        binding.sbAfterNumberDelay.bindProgress {
            valueAfterNumberAnimation = it * 100L
            updateValues()
        }

        binding.sbControlsHideDuration.bindProgress {
            valueControlsHideAnimation = it * 100L
            updateValues()
        }

        binding.sbDelayDuration.bindProgress {
            valueInterDelay = it.toLong()
            updateValues()
        }

        // Only the field changes here, and no label shows the trigger, so updateValues is not
        // called.
        binding.rgTrigger.setOnCheckedChangeListener { _, checkedId ->
            valueTrigger = when (checkedId) {
                R.id.optBlocks -> "blocks"
                R.id.optNumbers -> "numbers"
                R.id.optOff -> "none"
                R.id.optCages -> "cages"
                // Any other checked id yields an empty string.
                else -> ""
            }
        }

        // Initial
        updateValues()

        // ================================================================
        // Action buttons
        // ================================================================
        binding.cancelAction.setOnClickListener { dismiss() }
        // All five values are saved together. The cancel path never touches preferences, so slider
        // edits are discarded there.
        binding.applyAction.setOnClickListener {
            preferences.afterBoardAnimation = valueAfterBoardAnimation
            preferences.afterNumberAnimation = valueAfterNumberAnimation
            preferences.controlsHideAnimation = valueControlsHideAnimation
            preferences.interDelay = valueInterDelay
            preferences.trigger = valueTrigger
            dismiss()
        }
    }

    private fun updateValues() {
        binding.tvAfterAnimationDelay.text = "After Board animation delay: ${valueAfterBoardAnimation}ms"
        binding.tvAfterNumberDelay.text = "After Number delay: ${valueAfterNumberAnimation}ms"
        binding.tvControlsHideDuration.text = "Controls hide duration: ${valueControlsHideAnimation}ms"
        // A negative value reads OFF, while zero or more is shown with a seconds suffix.
        val delaySeconds = valueInterDelay
        binding.tvDelayDuration.text =
            if (delaySeconds >= 0) "Inter delay: ${delaySeconds}s"
            else "Inter delay: OFF"
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // DialogFragment.show commits a fragment transaction, and that throws once state is
            // saved, so the request is logged and dropped instead.
            if (fragmentManager.isStateSaved) {
                Logger.log("State already saved. Ignore show")
                return
            }

            DebugGameInterAnimationSetupDialog().show(
                fragmentManager,
                "debug_game_inter_animation_setup_dialog"
            )
        }
    }
}
