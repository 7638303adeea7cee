/*
 * Shows the postcard tutorial as a dialog that cannot be cancelled, hosting a three-page ViewPager
 * backed by PostcardTutorialPagerAdapter. onCreateDialog builds the adapter and wires up the
 * page-change listener and the next/OK button. It starts the first page's looping animation in a
 * posted task. The listener restarts that animation on page 0 and cancels it on the other pages,
 * and onPause and onResume do the same around lifecycle changes. In the onboarding scenario, an
 * EventResultReporter logs each page at most once and logs a final value on dismiss.
 */
package com.lorrafen.sudoku.gui.seasons.tutorial

import configs.AppConfigs
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import theme.EventTitleResolver
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.seasons.BaseSeasonsPopup
import com.google.android.material.tabs.TabLayout
import results.EventResultReporter
import ui.inflate
import utils.ThemeUtils
import utils.WindowUtils

class PostcardTutorialPopup : BaseSeasonsPopup() {

    /**
     * Created in onCreateDialog; the lifecycle methods below assume it is already set.
     */
    lateinit var adapter: PostcardTutorialPagerAdapter

    /**
     * Pages already logged, so swiping back and forth reports each page only once.
     */
    private val pageViewabilityMap: MutableMap<Int, Boolean> = mutableMapOf()
    private var logger: EventResultReporter? = null

    fun logOnBoarding(page: Int) {
        logger?.let {
            // A missing entry counts as not yet logged.
            if (pageViewabilityMap[page] != true) {
                logger?.logPage(page)
                pageViewabilityMap[page] = true
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        // Without arguments or without the flag, the popup is not in onboarding mode and logger
        // stays null, which turns off every log call.
        val isOnboardingScenario = arguments?.getBoolean("onboarding.scenario", false) ?: false

        logger = if (isOnboardingScenario) {
            val id = seasonId
            val title =
                AppConfigs.getInstance().getSeasonEvent(seasonId)?.let { it.title() ?: EventTitleResolver.resolve(context, it)?.title() }

            EventResultReporter(id, title)
        } else {
            null
        }

        val dialogView = context.inflate(R.layout.fragment_postcard_tutorial)

        adapter = PostcardTutorialPagerAdapter()

        dialogView.findViewById<ViewPager>(R.id.viewPager).apply {

            this.adapter = this@PostcardTutorialPopup.adapter
            addOnPageChangeListener(createPageChangeListener(dialogView))
            // Deferred with post so it runs after the pager has had a chance to instantiate page
            // 0. Otherwise createFirstPageAnimation would find no page and return an empty set.
            post {
                logOnBoarding(7)
                this@PostcardTutorialPopup.adapter.createFirstPageAnimation().start()
            }
        }

        // Ties the tab indicator to the same pager so it follows swipes and button scrolls.
        dialogView.findViewById<TabLayout>(R.id.tabIndicator).setupWithViewPager(
            dialogView.findViewById(
                R.id.viewPager
            )
        )

        dialogView.findViewById<Button>(R.id.tabLayoutButton).setOnClickListener {

            dialogView.findViewById<ViewPager>(R.id.viewPager).apply {
                val currentItem = currentItem
                // On the last page the button closes the dialog; on earlier pages it scrolls
                // smoothly to the next page.
                when (currentItem) {
                    2 -> dismiss()
                    in 0..2 -> {
                        setCurrentItem(currentItem + 1, true)
                    }
                }
            }
        }

        val themeId = ThemeUtils.resolveAttr(context, R.attr.themeDialogNew)
        val dialog = AlertDialog.Builder(requireActivity(), themeId)
            .setView(dialogView)
            .setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            .create()

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.let {
            WindowUtils.setupDialogWindow(it)
        }

        return dialog
    }

    private fun createPageChangeListener(dialogView: View): ViewPager.SimpleOnPageChangeListener =
        object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                // Positions 0, 1 and 2 send 7, 8 and 9 to logOnBoarding. Only page 0 runs the
                // animation, and the button reads OK only on the last page.
                when (position) {
                    0 -> {
                        dialogView.findViewById<Button>(R.id.tabLayoutButton).setText(R.string.label_next)
                        // Building a new animation cancels any previous one first, so returning to
                        // page 0 never runs two loops.
                        adapter.createFirstPageAnimation().start()
                        logOnBoarding(7)
                    }
                    1 -> {
                        dialogView.findViewById<Button>(R.id.tabLayoutButton).setText(R.string.label_next)
                        adapter.cancelAnimations()
                        logOnBoarding(8)
                    }
                    else -> {
                        dialogView.findViewById<Button>(R.id.tabLayoutButton).setText(R.string.label_ok_button)
                        adapter.cancelAnimations()
                        logOnBoarding(9)
                    }
                }
            }
        }

    /**
     * In onboarding mode, logs 10 on every dismiss, without the once-per-page check.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logger?.logPage(10)
    }

    override fun onPause() {
        super.onPause()
        // Stops the loop while the dialog is paused; onResume builds and starts a fresh one.
        adapter.cancelAnimations()
    }

    override fun onResume() {
        super.onResume()
        adapter.createFirstPageAnimation().start()
    }

    companion object {
        /**
         * Packs the event id and the onboarding flag into arguments; onCreateDialog reads the flag
         * under the same key.
         */
        fun newInstance(
            eventId: Int,
            onBoardingActive: Boolean
        ): PostcardTutorialPopup =
            PostcardTutorialPopup().apply {
                arguments = Bundle().apply {
                    putInt("seasons.popup.event.id", eventId)
                    putBoolean("onboarding.scenario", onBoardingActive)
                }
            }
    }
}
