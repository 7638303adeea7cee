/*
 * A confirmation dialog for one game complexity that, on confirm, deletes that complexity's
 * statistics and two sets of trend records, then tells an optional listener. It must be built with
 * newInstance so that onCreate can read the complexity back before onCreateDialog uses it for the
 * message. Both buttons go to onClick. The needSendCancelEvent flag, shared by onClick and
 * onDismiss, makes every dismissal except a confirmed reset log a cancel event.
 */
package com.lorrafen.sudoku.gui.statistics

import analytics.Analytics
import analytics.AnalyticsParams
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.common.NavBarFixedDialogFragment
import settings.Complexity
import model.StatisticsFilters
import utils.ThemeUtils
import utils.WindowUtils

class ResetStatisticsDialog : NavBarFixedDialogFragment(), DialogInterface.OnClickListener {

    interface ResetListener {
        fun onReset()
    }

    private lateinit var gameComplexity: Complexity
    private var listener: ResetListener? = null
    /**
     * Starts true so that the negative button, back and any other dismissal count as a cancel;
     * only a confirmed reset clears it.
     */
    private var needSendCancelEvent = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the argument is missing or is not a Complexity name, which is why the dialog
        // has to be created through newInstance.
        gameComplexity = Complexity.valueOf(requireArguments().getString(EXTRA_GAME_COMPLEXITY)!!)
    }

    /**
     * [android.content.DialogInterface.OnClickListener] to catch dialog actions
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == AlertDialog.BUTTON_POSITIVE) {
            // blockingAwait runs each deletion to completion on the calling thread, so the three
            // deletions finish in order before the listener hears of it. An error from any
            // deletion leaves onClick before the listener, the flag and the confirm event.
            RepositoryProvider.getInstance().sudokuGameRepository.deleteStatistics(gameComplexity).blockingAwait()
            RepositoryProvider.getInstance().trendRecordRepository
                    .delete(StatisticsFilters.primaryTrendFilter(gameComplexity, false)).blockingAwait()
            RepositoryProvider.getInstance().trendRecordRepository
                    .delete(StatisticsFilters.secondaryTrendFilter(gameComplexity, false)).blockingAwait()

            listener?.onReset()
            // Cleared before the dismiss below, because that dismiss triggers onDismiss, which
            // would otherwise also log a cancel.
            needSendCancelEvent = false
            trackEvent(Analytics.stats_screen_reset_confirm, gameComplexity)
        }

        // Both buttons end here, so every click passes through onDismiss.
        dialog.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val context = requireContext()

        @StyleRes
        val dialogStyleRes = ThemeUtils.getAttrRes(context, R.attr.themeDialogNew)

        val builder = AlertDialog.Builder(activity, dialogStyleRes)
                .setTitle(R.string.reset_stats_title)

        val dialog = builder
                .setMessage(getResetMessage(gameComplexity))
                .setPositiveButton(R.string.reset_stats_button, this)
                .setNegativeButton(R.string.label_cancel_button, this)
                .create()

        dialog.window?.let(WindowUtils::setupWindow)

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (needSendCancelEvent) {
            trackEvent(Analytics.stats_screen_reset_cancel, gameComplexity)
        }

        super.onDismiss(dialog)
    }

    /**
     * The listener lives only in this field, not in the arguments, so a re-created dialog has none
     * until this is called again.
     */
    fun setListener(listener: ResetListener?) {
        this.listener = listener
    }

    /**
     * The when must cover every Complexity value, so a new value needs its own message branch
     * here.
     */
    private fun getResetMessage(gameComplexity: Complexity): String = when (gameComplexity) {
        Complexity.FAST -> getString(R.string.reset_stats_message_fast)
        Complexity.EASY -> getString(R.string.reset_stats_message_easy)
        Complexity.MEDIUM -> getString(R.string.reset_stats_message_medium)
        Complexity.HARD -> getString(R.string.reset_stats_message_hard)
        Complexity.EXPERT -> getString(R.string.reset_stats_message_expert)
        Complexity.GIANT -> getString(R.string.reset_stats_message_giant)
    }

    companion object {

        private const val EXTRA_GAME_COMPLEXITY = "game_complexity"

        fun newInstance(complexity: Complexity) = ResetStatisticsDialog().apply {
            arguments = Bundle().apply {
                putString(EXTRA_GAME_COMPLEXITY, complexity.name)
            }
        }

        /**
         * Logs the event with difficulty set to the enum name, for example "HARD".
         */
        private fun trackEvent(event: events.AnalyticsEvent, gameComplexity: Complexity) {
            event.logEvent {
                it.param(AnalyticsParams.difficulty, gameComplexity.name)
            }
        }
    }
}
