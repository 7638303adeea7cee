/*
 * Builds Material alert dialogs whose window gets a fixed pixel width from a dimension resource,
 * while the height wraps the content.
 */
package consent.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.lorrafen.sudoku.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class FixedWidthAlertDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {

    private val alertWidth: Int =
        context.resources.getDimensionPixelSize(R.dimen.eb_consent_EasyKit_alert_width)

    override fun create(): AlertDialog = super.create().apply {
        // The size is applied after the dialog is created; if the window is null, the dialog keeps
        // its default size.
        window?.setLayout(alertWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
