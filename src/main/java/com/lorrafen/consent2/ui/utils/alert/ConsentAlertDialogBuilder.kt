/*
 * Builds Material alert dialogs whose window width is fixed to dialogWidth, which defaults to a
 * dimension resource, while the height wraps the content. create() applies that width to every
 * dialog it returns.
 */
package com.lorrafen.consent2.ui.utils.alert

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.unity3d.player.R

/**
 * Extension for [MaterialAlertDialogBuilder] that allow to set custom width to [AlertDialog] instance.
 */
internal class ConsentAlertDialogBuilder(
    context: Context,
    private val dialogWidth: Int = context.resources.getDimensionPixelSize(
        R.dimen.eb_consent_EasyKit_alert_width
    )
) :
    MaterialAlertDialogBuilder(context) {

    /**
     * The layout is set through the dialog's window. When window is null, nothing changes and the
     * dialog keeps its default size.
     */
    private fun AlertDialog.setDefaultWidth(): AlertDialog =
        apply {
            window?.setLayout(
                dialogWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    override fun create(): AlertDialog =
        super.create().setDefaultWidth()
}
