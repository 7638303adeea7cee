/*
 * Builds Material alert dialogs with two changes applied in create(). Unless the fullscreen
 * boolean resource is true, the window gets a fixed width from a dimension resource and a wrapped
 * height. Once the dialog is shown, the content panel's minimum height is reset to zero.
 */
package com.lorrafen.consent2.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.lorrafen.consent2.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class ConsentAlertDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {

    private fun AlertDialog.setDefaultWidth(): AlertDialog {
        if (!context.resources.getBoolean(R.bool.eb_consent_fullscreen)) {
            // The window can be null, in which case no size is applied.
            window?.setLayout(
                context.resources.getDimensionPixelSize(R.dimen.eb_consent_alertDialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return this
    }

    override fun create(): AlertDialog {
        return super.create()
            .setDefaultWidth()
            .fixContentPanelMinHeight()
    }

    private fun AlertDialog.fixContentPanelMinHeight(): AlertDialog {
        // The panel is looked up only when the dialog is shown. This replaces any show listener
        // set on the dialog earlier.
        setOnShowListener {
            findViewById<View>(R.id.contentPanel)?.apply {
                minimumHeight = 0
            }
        }
        return this
    }
}
