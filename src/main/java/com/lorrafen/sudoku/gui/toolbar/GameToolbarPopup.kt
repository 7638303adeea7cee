/*
 * Builds a wrap-content popup menu for the game toolbar and sends taps on its six items to the
 * settings, help, crossword, help-center and about screens. At construction it subscribes to two
 * help-center streams. One shows or hides the new-message item, and the other drives that item's
 * unread badge, so both write the same view. Callers wire taps with setItemClickListener and
 * dispatch them through onItemClicked, which always ends by dismissing. Dismissing disposes both
 * subscriptions, so updates stop once the popup closes.
 */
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
import analytics.Analytics
import logging.Logger
import navigation.ActivityLauncher
import io.reactivex.disposables.CompositeDisposable
import support.HelpCenter
import utils.ThemeUtils

class GameToolbarPopup(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : PopupWindow(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    private val binding = ToolbarPopupMenuBinding.inflate(LayoutInflater.from(context))
    private val zendesk: HelpCenter = HelpCenter.getInstance()
    private val navigator: ActivityLauncher = ThemeUtils.getNavigator(context)
    private val disposables = CompositeDisposable()

    init {
        contentView = binding.root
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusability comes from DcScreen, and outside touches are delivered to the popup, so a
        // tap outside closes it.
        isFocusable = DcScreen.isPopupFocusable()
        isOutsideTouchable = true
        setBackgroundDrawable(
            ColorDrawable(ThemeUtils.resolveColor(context, android.R.attr.colorBackground))
        )
        animationStyle = R.style.ToolbarPopupAnimation

        // The new-message item starts hidden and without a badge until the help-center streams
        // report otherwise.
        binding.itemPopupMenuNewMessage.apply {
            visibility = View.GONE
            isBadgeAllowed = false
        }

        disposables.add(
            zendesk.observeHasTickets()
                .subscribe {
                    updateMyTicketsVisibility(this, it)
                }
        )
        disposables.add(
            zendesk.observeUnreadCount()
                .subscribe {
                    updateNewMessageBadge(this, it)
                }
        )
        // Called only after both subscriptions exist, so values the refresh publishes are not
        // missed.
        zendesk.refresh()
    }

    override fun dismiss() {
        super.dismiss()
        disposables.dispose()
    }

    /**
     * Any id outside these cases does nothing, but the popup is still dismissed.
     */
    fun onItemClicked(activity: Activity, v: View) {
        when (v.id) {
            R.id.item_popup_menu_settings -> {
                Analytics.more_screen_settings.send()
                navigator.openSettings(activity)
            }
            R.id.item_popup_menu_how_play -> {
                Analytics.more_screen_help.send()
                // Killer mode gets its own help. Otherwise a CorePlayActivity gets help for its
                // current game type, and any other activity gets the general help.
                if (ThemeUtils.getGameModeName(activity) == "killer") {
                    navigator.openKillerHelp(activity, false)
                } else if (activity is CorePlayActivity) {
                    navigator.openGameHelp(activity, false, activity.game.getGameType())
                } else {
                    navigator.openHelp(activity)
                }
            }
            R.id.item_popup_menu_cross_word -> {
                // The cast throws ClassCastException unless the activity is a FragmentActivity.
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
                Analytics.app_settings_about_click.send()
                navigator.openAbout(activity, false)
            }
        }
        dismiss()
    }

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
        Analytics.app_settings_click.send()
        // Placed in the anchor's window at its top-end corner, offset by 10 and 50 pixels.
        showAtLocation(anchor, Gravity.TOP or Gravity.END, 10, 50)
    }

    companion object {

        /**
         * Runs on each hasTickets emission and replaces the item's visibility outright, so false
         * hides the item even if the badge branch had shown it.
         */
        private fun updateMyTicketsVisibility(anchor: GameToolbarPopup, hasTickets: Boolean) {
            anchor.binding.itemPopupMenuNewMessage.visibility =
                if (hasTickets) View.VISIBLE else View.GONE
            Logger.info("Zendesk. My tickets set visible $hasTickets")
        }

        /**
         * A positive count enables the badge, shows the item and writes the count as text, so 3
         * gives the badge "3". Zero or less only disables the badge and leaves visibility to the
         * ticket stream.
         */
        private fun updateNewMessageBadge(anchor: GameToolbarPopup, newMessagesCount: Int) {
            val newMessagesView = anchor.binding.itemPopupMenuNewMessage
            val isBadgeAllowed = newMessagesCount > 0
            newMessagesView.isBadgeAllowed = isBadgeAllowed
            if (isBadgeAllowed) {
                newMessagesView.visibility = View.VISIBLE
                newMessagesView.badgeValue = newMessagesCount.toString()
            }
        }
    }
}
