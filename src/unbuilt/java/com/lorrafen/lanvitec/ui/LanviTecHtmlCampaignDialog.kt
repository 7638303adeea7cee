package com.lorrafen.lanvitec.ui

import android.os.Bundle
import android.view.View
import com.lorrafen.lanvitec.model.HtmlCampaign

/**
 * Custom dialog that uses html page with js bridge that calls CTA listeners.
 */
internal class LanviTecHtmlCampaignDialog : BaseRewardedWebDialog<HtmlCampaign>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load campaign url
        webView?.loadUrl(campaign.url)
    }
}
