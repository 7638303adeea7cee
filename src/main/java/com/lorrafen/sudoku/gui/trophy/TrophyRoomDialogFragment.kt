/*
 * Shows the trophy room as a dialog holding a view pager, sized full screen on phones and left at
 * its own size on tablets. The companion opens, closes and screenshots it, and all three find the
 * same instance by the shared tag "trophy_room_dialog". `showTrophyRoom` packs the source and tab
 * into arguments. `onCreate` reads them, logs the analytics event with the season status and
 * builds the adapter. `onCreateView` attaches that adapter to the pager, and `onViewCreated` then
 * picks the starting tab.
 */
package com.lorrafen.sudoku.gui.trophy

import analytics.Analytics
import analytics.AnalyticsParams
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentTrophyRoomBinding
import com.lorrafen.sudoku.gui.common.NavBarFixedDialogFragment
import device.TabletCheck
import configs.AppConfigs
import prefs.PreferencesImpl
import progress.EventProgress
import utils.ThemeUtils
import utils.ViewBinder
import utils.WindowUtils
import kotlin.math.min

class TrophyRoomDialogFragment : NavBarFixedDialogFragment() {

    private val seasonConfigProvider = AppConfigs.getInstance().seasonConfigProvider()

    private lateinit var adapter: TrophyRoomAdapter
    private var binding: FragmentTrophyRoomBinding? = null

    /**
     * Stays null only when the fragment has no arguments; with an arguments bundle present, a
     * missing tab key reads back as 0, so a dialog opened through `showTrophyRoom` always gets a
     * tab.
     */
    private var trophyTabIndex: Int? = null

    /**
     * Gives one of four labels. A current event at level 11 of 10 gives "completed" and at level
     * 10 of 10 gives "started". With no current event, an upcoming one gives "coming", otherwise
     * "absent". Once a current event exists its branch always yields a string, so the upcoming
     * check is never reached.
     */
    internal fun seasonEventStatus(): String {
        return seasonConfigProvider.currentEvent?.let { event ->
            val progress = EventProgress(requireContext(), event.id)
            if (progress.level > progress.levelsCount) {
                "completed"
            } else {
                "started"
            }
        } ?: seasonConfigProvider.upcomingEvent()?.let {
            "coming"
        } ?: "absent"
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Tablets re-apply the fixed award window size after a configuration change. The view
        // exists only while `binding` is set, so nothing happens before `onCreateView` or after
        // `onDestroyView`.
        if (ThemeUtils.isTablet(requireContext())) {
            binding?.let {
                val lp = it.window.layoutParams
                lp.width = resources.getDimensionPixelSize(R.dimen.award_window_width)
                lp.height = resources.getDimensionPixelSize(R.dimen.award_window_height)
                // Assigning the params back is what makes the view take the new size; changing the
                // fields alone would not.
                it.window.layoutParams = lp
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `from` falls back to UNDEFINE_PARAM both when there are no arguments and when the source
        // key was never put.
        val from = arguments?.let {
            trophyTabIndex = it.getInt(ARG_TROPHY_TAB)
            it.getString(ARG_OPEN_FROM, UNDEFINE_PARAM)
        } ?: UNDEFINE_PARAM
        Analytics.show_trophy.logEvent {
            it.put(AnalyticsParams.from, from)
                .put(AnalyticsParams.event_status, seasonEventStatus())
        }
        adapter = TrophyRoomAdapter(childFragmentManager, requireContext())
        val preferences = PreferencesImpl(requireContext())
        preferences.setIntValue(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setRetainInstance(true)
        // `binding` is non-null from here until `onDestroyView`, so the `!!` uses below are within
        // that window. The other methods use `?.` because they can run outside it.
        binding = FragmentTrophyRoomBinding.inflate(inflater, container, false)
        binding!!.viewPager.adapter = adapter
        binding!!.close.setOnClickListener { onCloseClicked() }
        val result = binding!!.root
        ViewBinder.setCustomInsetsListener(result)
        return result
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Only phones force MATCH_PARENT; tablets keep the dialog size set by the theme and
        // dimension resources.
        if (!ThemeUtils.isTablet(requireContext())) {
            val window = dialog?.window
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        dialog?.window?.let { window ->
            val statusBarColor = if (ThemeUtils.isTablet(requireContext())) {
                Color.TRANSPARENT
            } else {
                ThemeUtils.resolveColor(requireContext(), R.attr.colorPrimary)
            }
            // The light-status-bar flag is the inverse of the activity's dark mode, drawn over a
            // transparent bar on tablets and the primary color on phones.
            WindowUtils.applyStatusBar(window, window.decorView, !WindowUtils.isDark(requireActivity()), statusBarColor)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let { WindowUtils.setupWindow(it) }
        trophyTabIndex?.let {
            // Maps the requested tab onto a pager index: 0 and 1 stay as they are, 2 stays 2 on
            // tablets but becomes 1 on phones, and any other value falls back to 0.
            val index = when (it) {
                0 -> 0
                1 -> 1
                2 -> if (TabletCheck.isTablet()) {
                    2
                } else {
                    1
                }
                else -> 0
            }
            // The chosen index is capped by the adapter's page count through `min`.
            binding?.viewPager?.currentItem = min(index, adapter.count)
        }
    }

    private fun onCloseClicked() {
        dismiss()
    }

    companion object {

        private const val ARG_OPEN_FROM = "arg.open.from"
        private const val ARG_TROPHY_TAB = "arg.trophy.tab"
        private const val UNDEFINE_PARAM = "undefine"

        @JvmStatic
        fun closeTrophyRoom(activity: FragmentActivity) {
            val fragment = activity.supportFragmentManager.findFragmentByTag("trophy_room_dialog") as? DialogFragment
            if (fragment != null) {
                fragment.dismiss()
            }
        }

        @JvmStatic
        @JvmOverloads
        fun showTrophyRoom(activity: FragmentActivity, from: String?, trophyTabIndex: Int? = null) {
            // Dismissing any dialog already under the tag first leaves only one trophy room open.
            closeTrophyRoom(activity)
            val fm = activity.supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            val args = Bundle()
            // Keys are put only for non-null values, which is what lets `onCreate` fall back to
            // its defaults.
            from?.let { args.putString(ARG_OPEN_FROM, it) }
            trophyTabIndex?.let { args.putInt(ARG_TROPHY_TAB, it) }
            val fragment = TrophyRoomDialogFragment()
            fragment.arguments = args
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, ThemeUtils.getAttrRes(activity, R.attr.noFrameDialog))
            fragment.isCancelable = true
            // `show` commits the transaction, and a commit after the state is saved throws
            // IllegalStateException, so the dialog is simply not shown then.
            if (!fm.isDestroyed && !fm.isStateSaved) {
                fragment.show(fragmentTransaction, "trophy_room_dialog")
            }
        }

        /**
         * Returns null when no dialog with the tag is found.
         */
        fun captureDialogBitmap(activity: FragmentActivity): Bitmap? {
            val fragment = activity.supportFragmentManager.findFragmentByTag("trophy_room_dialog") as? DialogFragment
            val window = fragment?.requireDialog()?.window
            return window?.let {
                val rect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(rect)
                val scale = 0.5f
                // Builds a half-size bitmap of the visible frame; a 1080×1920 frame gives 540×960.
                val bitmap = Bitmap.createBitmap((rect.width() * scale).toInt(), (rect.height() * scale).toInt(),
                    Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                canvas.scale(scale, scale)
                // The canvas scales first and then translates, so the frame's top-left corner
                // lands at the bitmap origin at half size.
                canvas.translate((-rect.left).toFloat(), (-rect.top).toFloat())
                if (ThemeUtils.isTablet(activity)) {
                    // On tablets the dialog does not cover the screen, so the activity is drawn
                    // first and the dialog is drawn over it.
                    activity.window.decorView.draw(canvas)
                }
                window.decorView.draw(canvas)
                bitmap
            }
        }
    }
}
