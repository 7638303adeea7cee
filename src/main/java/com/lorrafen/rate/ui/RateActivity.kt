/*
 * Shows the rate prompt as soon as the activity is created. The prompt is an AlertDialog whose
 * texts come from the rate config. One RateRequest is built from the RateManager state and shared
 * by the positive, negative and dismiss listeners, so all three act on the same prefs, repository
 * and event stream.
 */
package com.lorrafen.rate.ui

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import rate2.RateManager
import rate2.dialog.DismissListener
import rate2.dialog.NegativeClickListener
import rate2.dialog.PositiveClickListener
import rate2.dialog.RateRequest

internal class RateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calling RateManager.getOrCreate() here gives the dialog the prefs, repository and events it
        // shares with the rest of the rate flow.
        val rateManager = RateManager.getOrCreate(this)
        val rateConfig = rateManager.rateConfig
        // sessionId is the config version as text; for example, version 3 gives "3".
        val request = RateRequest(
            prefs = rateManager.prefs,
            rateRepository = rateManager.rateRepository,
            events = rateManager.events,
            sessionId = rateConfig.version.toString()
        )
        AlertDialog.Builder(this)
            .setTitle(rateConfig.title)
            .setMessage(rateConfig.message)
            .setCancelable(false)
            .setPositiveButton(
                rateConfig.positiveButtonText(),
                PositiveClickListener(request, this)
            )
            .setNegativeButton(
                rateConfig.negativeButtonText(),
                NegativeClickListener(request, this)
            )
            .setOnDismissListener(DismissListener(request))
            .create()
            .show()
    }
}
