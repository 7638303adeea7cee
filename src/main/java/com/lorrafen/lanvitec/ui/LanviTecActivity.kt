/*
 * Full-screen Compose host for a playable campaign. onCreate reads a campaign id from the
 * launching intent and checks it against the campaign held by the LanviTecModule controller. It
 * logs an error and finishes at once if the id is missing, does not match, or the campaign is not
 * playable. Otherwise it renders LanviTecContent with a listener that finishes on close and opens
 * clicked links. onResume re-applies edge-to-edge and immersive settings each time the activity
 * returns to the front.
 */
package com.lorrafen.lanvitec.ui

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.lanvitec.ui.LanviTecContent
import app.campaign.playable.PlayableCampaignInfo
import app.lanvitec.di.LanviTecModule
import links.LinkOpener
import listeners.ActivityListener
import lanvitec.LanviTecLog
import app.bratazo.LanviTecCampaign
import java.util.logging.Level

public open class LanviTecActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars; the same call is repeated in onResume.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val campaignId: String? = intent.getStringExtra("campaign_id")
        // The cast of requireValue to LanviTecModule runs before the id check, so it is reached
        // even for an intent without an id.
        val campaign: LanviTecCampaign<*>? =
            (LanviTecModule.holder.requireValue() as LanviTecModule).controller.callback as? LanviTecCampaign<*>
        if (campaignId.isNullOrEmpty()) {
            val log = LanviTecLog.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Can't show LanviTec, campaign not found")
            }
            finish()
            return
        }
        // Rejects the intent when the controller's callback is absent, is not a LanviTecCampaign,
        // or holds a different campaign than the one named by the intent.
        if (campaign == null || campaign.campaign.id != campaignId) {
            val log = LanviTecLog.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Can't show LanviTec, invalid controller state")
            }
            finish()
            return
        }

        val campaignInfo = campaign.campaign
        if (campaignInfo !is PlayableCampaignInfo) {
            val log = LanviTecLog.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Can't show LanviTec, unknown campaign type")
            }
            finish()
            return
        }

        val listener = object : ActivityListener {
            override fun onClose() {
                finish()
            }

            override fun onLinkClick(link: String) {
                LinkOpener.open(this@LanviTecActivity, link)
            }
        }

        // LanviTecContent(...) returns a composable that the trailing () invokes immediately.
        setContent {
            LanviTecContent(
                listener,
                campaign
            )()
        }
    }

    override fun onResume() {
        super.onResume()
        actionBar?.hide()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Display cutout mode exists only from API 28 (P); short-edges lets the layout extend into
        // the cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.also { params ->
                params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        // Hides the status and navigation bars; a swipe shows them temporarily before they hide
        // again.
        WindowCompat.getInsetsController(window, window.decorView).also { controller ->
            controller?.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller?.hide(WindowInsetsCompat.Type.systemBars())
        }
    }
}
