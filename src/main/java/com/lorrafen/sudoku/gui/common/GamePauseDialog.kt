/*
 * Shows a pause dialog with elapsed time, mistakes, difficulty and a card from CardContent. show
 * packs time, mistakes and complexity into arguments. onCreate reads them back with defaults, and
 * onCreateDialog builds the view from them. The dialog cannot be cancelled by back press or an
 * outside tap; the resume button dismisses it. onDismiss then notifies AdsManager and asks a
 * CorePlayActivity host to resume the game. fixSize re-limits the width on every resume and
 * configuration change.
 */
package com.lorrafen.sudoku.gui.common

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.activity.CorePlayActivity
import ui.inflate
import settings.Complexity
import kotlin.math.min
import utils.makeEdgeToEdge
import utils.resolveThemeAttr
import utils.TimeFormatter
import bundleutils.putEnum
import logging.Logger
import ud.CardContent
import ads.AdsManager

class GamePauseDialog : NavBarFixedDialogFragment() {
    private var time: Long = 0
    /**
     * A negative value means no mistake count is shown, and the default of -1 takes that path.
     */
    private var mistakes = -1
    private var complexity = Complexity.EASY
    private lateinit var cardContent: CardContent
    private val adsManager = AdsManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        time = args.getLong(ARG_TIME, 0)
        mistakes = args.getInt(ARG_MISTAKES, -1)
        // Only a missing key falls back to EASY. Complexity.valueOf throws
        // IllegalArgumentException on a string that is not a constant name.
        complexity =
            args.getString(ARG_COMPLEXITY)
                ?.let { Complexity.valueOf(it) } ?: Complexity.EASY
        // Must exist before onCreateDialog, which reads its imageRes, title and message.
        cardContent = CardContent.create(requireContext())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = requireContext()
        val contentView =
            context.inflate(R.layout.fragment_game_pause)

        // Card image
        val img = ContextCompat.getDrawable(context, cardContent.imageRes)
        contentView.findViewById<ImageView>(R.id.cardPauseImage)
            .setImageDrawable(img)

        contentView.findViewById<TextView>(R.id.cardPauseTitle)
            .apply { text = cardContent.title }

        contentView.findViewById<TextView>(R.id.cardPauseMessage)
            .apply { text = cardContent.message }

        contentView.findViewById<TextView>(R.id.pauseTimeMessage)
            .apply { text = TimeFormatter.format(time) }

        // A negative count hides both mistake rows. Otherwise both rows are set VISIBLE explicitly
        // rather than relying on the layout default.
        if (mistakes < 0) {
            contentView
                .findViewById<TextView>(R.id.pauseMistakesTitle)
                .visibility = View.GONE
            contentView
                .findViewById<TextView>(R.id.pauseMistakesMessage)
                .visibility = View.GONE
        } else {
            contentView
                .findViewById<TextView>(R.id.pauseMistakesTitle)
                .visibility = View.VISIBLE
            contentView
                .findViewById<TextView>(R.id.pauseMistakesMessage)
                .visibility = View.VISIBLE
            // The count is shown out of three, so 2 becomes "2/3".
            contentView
                .findViewById<TextView>(R.id.pauseMistakesMessage)
                .apply { text = "$mistakes/3" }
        }

        contentView.findViewById<TextView>(R.id.pauseDifficultyMessage)
            .setText(complexity.nameResId)

        // Resume with icon
        val playIcon = ContextCompat.getDrawable(context, R.drawable.ic_play_inter_pause)
        contentView.findViewById<TextView>(R.id.textResume)
            .setCompoundDrawablesWithIntrinsicBounds(playIcon, null, null, null)
        contentView.findViewById<FrameLayout>(R.id.resume).setOnClickListener { dismiss() }

        // The dialog theme comes from a theme attribute, so it follows the activity's current
        // theme.
        val themeId = context.resolveThemeAttr(R.attr.themeDialogNew)
        val dialog = AlertDialog.Builder(requireActivity(), themeId)
            .setView(contentView)
            .create()
        // Clearing the window background leaves only the inflated layout drawn.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // With both flags false, back press and outside taps cannot close the dialog, leaving the
        // resume button's dismiss as the exit in this class.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }


    /**
     * The width is the smaller of the configured dimension and the screen width. A dimension of
     * 1000 px on a 720 px screen gives 720, and the height wraps its content.
     */
    private fun fixSize() {
        dialog?.window?.apply {
            dialog?.window?.makeEdgeToEdge()
            val dm = resources.displayMetrics
            val desired =
                min(resources.getDimension(R.dimen.inter_pause_min_w).toInt(), dm.widthPixels)
            setLayout(desired, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * This runs on every dismissal. The safe cast skips the resume call when the host is not a
     * CorePlayActivity.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        adsManager.onDialogDismissed()
        (requireActivity() as? CorePlayActivity)?.onInterOrUserResumeGame()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        fixSize()
    }

    /**
     * Re-applied here and on configuration change so the width cap follows the current screen
     * width.
     */
    override fun onResume() {
        super.onResume()
        fixSize()
    }

    companion object {
        private const val ARG_TIME = "game.pause.time"
        private const val ARG_MISTAKES = "game.pause.mistakes"
        private const val ARG_COMPLEXITY = "game.pause.complexity"

        @JvmStatic
        fun show(
            time: Long,
            mistakes: Int,
            complexity: Complexity,
            fragmentManager: FragmentManager,
        ) {
            // A transaction committed after state is saved would throw, so the call is logged and
            // ignored.
            if (fragmentManager.isStateSaved) {
                Logger.log("State already saved. Ignore game pause dialog show")
                return
            }
            // Arguments survive fragment recreation, which is why onCreate reads the values from
            // them rather than from fields.
            GamePauseDialog().also {
                it.arguments = Bundle().apply {
                    putLong(ARG_TIME, time)
                    putInt(ARG_MISTAKES, mistakes)
                    putEnum(ARG_COMPLEXITY, complexity)
                }
            }.show(fragmentManager, "game_pause_dialog")
        }
    }
}
