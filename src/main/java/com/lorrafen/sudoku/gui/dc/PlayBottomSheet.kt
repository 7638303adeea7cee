/*
 * A daily challenge bottom sheet that shows a dated title with continue and restart buttons.
 * setDate builds the title text, and onCreate applies it, so setDate must be called before the
 * sheet is first created. Subclasses override onContinue and onRestart, which the layout binding
 * calls through handlers.
 */
package com.lorrafen.sudoku.gui.dc

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.BottomSheetPlayBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import daily.DateFormatter
import config.DcScreen
import utils.ViewBinder
import utils.WindowUtils
import java.util.Calendar

open class PlayBottomSheet(context: Context) : BottomSheetDialog(context) {
    private var title: String? = null

    private var binding: BottomSheetPlayBinding? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated and set as the content before super.onCreate, and the same view
        // is then bound.
        val view = layoutInflater.inflate(R.layout.bottom_sheet_play, null).also {
            setContentView(it)
        }
        super.onCreate(savedInstanceState)
        binding = BottomSheetPlayBinding.bind(view).also {
            // The layout's click handlers call onContinue and onRestart on this sheet.
            it.handlers = this
            title?.let { title ->
                it.title.text = title
            }

            if(!DcScreen.isDefaultMode())
                ViewBinder.adjustForScreenMode(it.root)
        }

        ViewBinder.setupSheetView(view)
        window?.let { WindowUtils.setupWindow(it) }
    }

    /**
     * The date must not be null, or the !! throws. Calendar.MONTH is zero-based, so index 0 picks
     * the January label. The title reads "<challenge title> - <month> <day of month>".
     */
    fun setDate(date: String?) {
        val monthResources = intArrayOf(
            R.string.label_january_dc,
            R.string.label_february_dc,
            R.string.label_march_dc,
            R.string.label_april_dc,
            R.string.label_may_dc,
            R.string.label_june_dc,
            R.string.label_july_dc,
            R.string.label_august_dc,
            R.string.label_september_dc,
            R.string.label_october_dc,
            R.string.label_november_dc,
            R.string.label_december_dc
        )

        val calendar = DateFormatter.parseCalendar(date!!)

        title = context.getString(R.string.title_activity_daily_challenge) +
                " - " +
                context.getString(monthResources[calendar[Calendar.MONTH]]) +
                " " +
                calendar[Calendar.DATE]
    }

    override fun show() {
        // The sheet is not shown over an owner activity that is finishing.
        if (ownerActivity != null && ownerActivity!!.isFinishing) {
            return
        }

        // If the dialog has no window, nothing is shown. In the non-default screen mode, the
        // window is made not focusable only while it is being shown and is focusable again
        // afterwards.
        window?.let { window ->
            if (DcScreen.isDefaultMode()) {
                super.show()
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                super.show()
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
        }
    }

    open fun onContinue(view: View) {
        // The base behaviour only dismisses the sheet. Subclasses add the actual continue or
        // restart action.
        dismiss()
    }

    open fun onRestart(view: View) {
        dismiss()
    }
}
