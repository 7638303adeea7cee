package com.lorrafen.sudoku.gui.toolbar

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.ToolbarPopupMenuBinding
import com.lorrafen.sudoku.gui.activity.CorePlayActivity
import config.DcScreen
import crossword.CrosswordLauncher
import eventlog.AnalyticsLogger
import eventnames.Analytics
import events.AnalyticsEvent
import logging.Logger
import navigation.ActivityLauncher
import ps.b_2
import support.DcDateHelper
import support.HelpCenter
import tracking.GameAnalytics
import utils.ThemeUtils

/**
 * Popup menu for the game toolbar whose help-center rows follow ticket and unread-message streams
 * for as long as the popup lives.
 */
class GameToolbarPopup(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : PopupWindow(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    private val binding = ToolbarPopupMenuBinding.inflate(LayoutInflater.from(context))
    private val zendesk: DcDateHelper = HelpCenter.getInstance()
    private val analytics: GameAnalytics = GameAnalytics.getInstance()
    private val sessionData = AnalyticsLogger.getInstance()
    private val navigator: ActivityLauncher = ThemeUtils.getNavigator(context)
    private val disposables = b_2()

    init {
        contentView = binding.root
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusability comes from screen config rather than a constant, so back-key and
        // outside-touch dismissal can differ per screen.
        isFocusable = DcScreen.isPopupFocusable()
        isOutsideTouchable = true
        // A background drawable is set so outside touches reach the window and the popup is not
        // drawn transparent.
        setBackgroundDrawable(
            ColorDrawable(ThemeUtils.resolveColor(context, android.R.attr.colorBackground))
        )
        animationStyle = R.style.ToolbarPopupAnimation

        // The new-message row starts hidden with no badge and is shown only once a ticket or
        // unread-count value arrives.
        binding.itemPopupMenuNewMessage.apply {
            visibility = View.GONE
            isBadgeAllowed = false
        }

        // Both subscriptions go into one container so that dismiss() can release them together.
        disposables.a(
            zendesk.observeHasTickets()
                .E {
                    updateMyTicketsVisibility(this, it)
                }
                .A0()
        )
        disposables.a(
            zendesk.observeUnreadCount()
                .E {
                    updateNewMessageBadge(this, it)
                }
                .A0()
        )
        // Refresh is requested only after both subscriptions exist, so the values it produces
        // reach these rows.
        zendesk.refresh()
    }

    /**
     * Subscriptions are dropped on dismiss, so a popup shown again after dismissal no longer
     * receives ticket or unread updates.
     */
    override fun dismiss() {
        super.dismiss()
        disposables.dispose()
    }

    fun onItemClicked(activity: Activity, v: View) {
        when (v.id) {
            R.id.item_popup_menu_settings -> {
                Analytics.more_screen_settings.track()
                navigator.openSettings(activity)
            }
            R.id.item_popup_menu_how_play -> {
                Analytics.more_screen_help.track()
                // Killer mode is checked first, so a killer game gets the killer help even inside
                // CorePlayActivity.
                if (ThemeUtils.getGameModeName(activity) == "killer") {
                    navigator.openKillerHelp(activity, false)
                } else if (activity is CorePlayActivity) {
                    navigator.openGameHelp(activity, false, activity.game.getGameType())
                } else {
                    navigator.openHelp(activity)
                }
            }
            R.id.item_popup_menu_cross_word -> {
                // The cast fails if the activity is not a FragmentActivity.
                CrosswordLauncher.open(activity as FragmentActivity)
            }
            R.id.item_popup_menu_feedback -> {
                Logger.info("Zendesk item: Help")
                zendesk.open(activity, 1112)
            }
            R.id.item_popup_menu_new_message -> {
                Logger.info("Zendesk item: New Message")
                zendesk.open(activity, 1113)
            }
            R.id.item_popup_menu_about -> {
                val evt = AnalyticsEvent.Builder(
                    Analytics.app_settings_about_click.toString()
                )
                analytics.commonParams().appendTo(evt)
                evt.build().send(sessionData)
                navigator.openAbout(activity, false)
            }
        }
        // Every click, including an unknown id, closes the popup and ends its subscriptions.
        dismiss()
    }

    /**
     * All six rows share one listener, which is expected to pass the clicked view to
     * onItemClicked.
     */
    fun setItemClickListener(listener: View.OnClickListener) {
        arrayOf(
            binding.itemPopupMenuSettings,
            binding.itemPopupMenuHowPlay,
            binding.itemPopupMenuCrossWord,
            binding.itemPopupMenuFeedback,
            binding.itemPopupMenuNewMessage,
            binding.itemPopupMenuAbout
        ).forEach { menuItem ->
            menuItem.setOnClickListener(listener)
        }
    }

    fun showPopup(anchor: View) {
        val evt = AnalyticsEvent.Builder(
            Analytics.app_settings_click.toString()
        )
        analytics.commonParams().appendTo(evt)
        evt.build().send(sessionData)
        // Shown at a fixed offset of 10 by 50 pixels from the top-end corner of the anchor's
        // window, not positioned against the anchor view.
        showAtLocation(anchor, Gravity.TOP or Gravity.END, 10, 50)
    }

    companion object {

        /**
         * Having tickets and having unread messages both control the same row, so whichever update
         * comes last sets its visibility.
         */
        private fun updateMyTicketsVisibility(anchor: GameToolbarPopup, hasTickets: Boolean) {
            anchor.binding.itemPopupMenuNewMessage.visibility =
                if (hasTickets) View.VISIBLE else View.GONE
            Logger.info("Zendesk. My tickets set visible $hasTickets")
        }

        private fun updateNewMessageBadge(anchor: GameToolbarPopup, newMessagesCount: Int) {
            val newMessagesView = anchor.binding.itemPopupMenuNewMessage
            // A count of zero or less clears the badge but leaves visibility as it was; a count of
            // 3 shows the row with badge "3".
            val isBadgeAllowed = newMessagesCount > 0
            newMessagesView.isBadgeAllowed = isBadgeAllowed
            if (isBadgeAllowed) {
                newMessagesView.visibility = View.VISIBLE
                newMessagesView.badgeValue = newMessagesCount.toString()
            }
        }
    }
}
