/*
 * Shows a DialogCampaign as an AlertDialog whose title, message and button texts come from the
 * campaign. The positive button calls onClick and the negative button only dismisses. Dismiss and
 * show listeners report the close and the impression through BaseDialog.
 */
package com.lorrafen.lanvitec.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.lorrafen.lanvitec.model.DialogCampaign

/**
 * Shows native dialog campaign
 */
internal class LanviTecDialogCampaignDialog : BaseDialog<DialogCampaign>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps are ignored, so only the buttons close the dialog.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let { context ->
            val dialog = AlertDialog.Builder(context)
                .setTitle(campaign.title)
                .setMessage(campaign.message)
                .setPositiveButton(campaign.positiveButtonText) { _, _ -> onClick() }
                .setNegativeButton(campaign.negativeButtonText) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .create()
            dialog.setOnDismissListener { onClose() }
            // The fragment has no view because onCreateView is not overridden, so
            // BaseDialog.onViewCreated never runs and the impression is reported here instead.
            dialog.setOnShowListener { onImpression(savedInstanceState) }
            dialog.show()
            dialog
        } ?: run {
            // Without a context the fragment dismisses itself and returns the default dialog.
            dismissAllowingStateLoss()
            super.onCreateDialog(savedInstanceState)
        }
    }
}
