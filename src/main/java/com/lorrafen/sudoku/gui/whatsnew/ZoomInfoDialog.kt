/*
 * Runs a paged zoom tutorial: a ViewPager fed by ZoomTutorPagerAdapter, a tab indicator, and next
 * and back buttons. Progress is logged with the seconds elapsed since onCreate. onCreate records
 * the start time, logs the open and sets the zoom-shown flag. onViewCreated wires the pager and a
 * page listener that updates the buttons, logs each page and restarts that page's animation in the
 * adapter. Pressing next on the last page logs a finish and clears needCloseEvent, while any other
 * dismissal logs the page reached.
 */
package com.lorrafen.sudoku.gui.whatsnew

import analytics.Analytics
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.common.BaseDialogFragment
import com.google.android.material.tabs.TabLayout
import newfeatures.WhatIsNewEventLogger
import newfeatures.WhatIsNewPrefs
import newfeatures.ZoomInfoLogger

class ZoomInfoDialog : BaseDialogFragment() {
    companion object : BaseDialogFragment.DialogLauncher<ZoomInfoDialog>(::ZoomInfoDialog) {
        fun showZoomInfo(activity: FragmentActivity) {
            val arguments = Bundle()
            // The layout id is put in the arguments, but this class inflates fragment_info_zoom
            // directly and never reads them.
            arguments.putInt("dlg_layout_id", R.layout.fragment_info_zoom)
            show(activity, "zoom_info_dialog", arguments)
        }
    }

    /**
     * Creation time in milliseconds, set in onCreate; getTimeS measures from it.
     */
    private var timeShow = 0L

    private val logger: ZoomInfoLogger =
        WhatIsNewEventLogger(Analytics.get())
    private val pagerAdapter = ZoomTutorPagerAdapter()
    /**
     * Cleared only by finishing on the last page, so onDismiss then skips the close-at-page event.
     */
    private var needCloseEvent: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_info_zoom, container, false)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timeShow = System.currentTimeMillis()
        logger.logOpen()
        // The flag is set as soon as the dialog is created, so opening it counts as shown even if
        // it is closed at once.
        WhatIsNewPrefs(requireContext()).setZoomShown(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (needCloseEvent) {
            // requireView needs the fragment's view to still exist when the dialog is dismissed.
            val pager = requireView().findViewById<ViewPager>(R.id.view_pager)
            // currentItem is 0-based, so closing on the first page logs page 1.
            val lastVisiblePage = pager.currentItem + 1
            logger.logCloseAtPage(getTimeS(), lastVisiblePage)
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = pagerAdapter
        requireView().findViewById<TabLayout>(R.id.tab_indicator).setupWithViewPager(
            requireView().findViewById<ViewPager>(R.id.view_pager)
        )
        requireView().findViewById<Button>(R.id.next_button)
            .setOnClickListener {
                val pos: Int = requireView().findViewById<ViewPager>(R.id.view_pager).currentItem
                // Next advances one page with smooth scroll until the last page, where it
                // finishes: with two pages, position 0 moves to 1 and position 1 finishes.
                if (pos == pagerAdapter.getCount() - 1) {
                    logger.logFinish(getTimeS())
                    needCloseEvent = false
                    dismiss()
                } else if (pos < pagerAdapter.getCount() - 1 && pos >= 0) {
                    requireView().findViewById<ViewPager>(R.id.view_pager)
                        .setCurrentItem(pos + 1,true)
                }
            }
        requireView().findViewById<Button>(R.id.back_button)
            .setOnClickListener {
                val pos: Int = requireView().findViewById<ViewPager>(R.id.view_pager).currentItem
                // Back does nothing on the first page.
                if (pos > 0) {
                    requireView().findViewById<ViewPager>(R.id.view_pager)
                        .setCurrentItem(pos - 1,true)
                }
            }

        requireView().findViewById<ViewPager>(R.id.view_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}
                // Back controls show only past page 0. The last page relabels next to "try now",
                // hides its arrow and logs logLastPage, while other pages log logPage. The adapter
                // then swaps to the selected page's animation.
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<Button>(R.id.back_button).setVisibility(if (position > 0) View.VISIBLE else View.GONE)
                    requireView().findViewById<ImageView>(R.id.arrow_prev_image).setVisibility(if (position > 0) View.VISIBLE else View.GONE)
                    if (position == pagerAdapter.getCount() - 1) {
                        logger.logLastPage(getTimeS())
                        requireView().findViewById<Button>(R.id.next_button).setText(R.string.label_try_now)
                        requireView().findViewById<ImageView>(R.id.arrow_next_image).setVisibility(View.GONE)
                    } else {
                        logger.logPage(getTimeS())
                        requireView().findViewById<Button>(R.id.next_button).setText(R.string.label_next)
                        requireView().findViewById<ImageView>(R.id.arrow_next_image).setVisibility(View.VISIBLE)
                    }
                    pagerAdapter.startAnimation(position)
                }
            })
    }

    /**
     * Whole seconds, truncated: 2,999 ms after creation gives 2.
     */
    private fun getTimeS(): Long {
        val currentTime = System.currentTimeMillis()
        return (currentTime - timeShow) / 1000
    }
}
