/*
 * Maps action links to a fixed set of consent targets, each a singleton whose class name is also
 * its link text. UrlAction targets open a web page with a title, and ScreenAction targets open
 * another consent screen. parse strips the action scheme from a link, compares what is left with
 * every singleton's name, and returns the match or null.
 */
package com.lorrafen.consent2.ui.base.navigation

import androidx.annotation.StringRes
import com.lorrafen.sudoku.android.R
import java.util.logging.Level
import consentlog.ConsentLog

internal sealed class LinkAction {

    /**
     * Comes from the runtime class's simple name, so open_tcf_url yields the text open_tcf_url,
     * and renaming an object changes which links reach it.
     */
    val action: String
        get() = this::class.java.simpleName

    /**
     * Targets that pass no titleResId use the privacy policy title.
     */
    sealed class UrlAction(
        @StringRes val titleResId: Int = R.string.eb_consent_privacy_policy,
        val url: String
    ) : LinkAction() {

        object open_terms_url : UrlAction(
            R.string.eb_consent_terms,
            "https://publisher.example/terms.no-nav"
        )

        object open_privacy_url : UrlAction(
            url = "https://publisher.example/privacy.no-nav"
        )

        object open_ads_privacy_url : UrlAction(
            url = "https://publisher.example/privacy.no-nav#appendix_a"
        )

        object open_tcf_url : UrlAction(
            R.string.eb_consent_ads_pref_iab_partners,
            "https://iabeurope.eu/tcf-2-0/"
        )

        object open_opt_out_privacy_url : UrlAction(
            url = "https://publisher.example/privacy.no-nav#targeted_ad"
        )

        object open_agap_policy :
            UrlAction(url = "https://policies.google.com/technologies/cookies?hl=en-US")
    }

    sealed class ScreenAction : LinkAction() {
        object open_leg_int : ScreenAction()
        object open_option_screen : ScreenAction()
    }

    companion object {
        private const val actionScheme = "action://"

        fun parse(url: String?): LinkAction? {
            val action = url?.replace(actionScheme, "")
            // open_opt_out_privacy_url has a branch here, so a link naming it resolves to that
            // action like the others.
            return when {
                UrlAction.open_terms_url.action == action -> UrlAction.open_terms_url
                UrlAction.open_privacy_url.action == action -> UrlAction.open_privacy_url
                UrlAction.open_ads_privacy_url.action == action -> UrlAction.open_ads_privacy_url
                UrlAction.open_tcf_url.action == action -> UrlAction.open_tcf_url
                UrlAction.open_opt_out_privacy_url.action == action -> UrlAction.open_opt_out_privacy_url
                UrlAction.open_agap_policy.action == action -> UrlAction.open_agap_policy
                ScreenAction.open_leg_int.action == action -> ScreenAction.open_leg_int
                ScreenAction.open_option_screen.action == action -> ScreenAction.open_option_screen
                else -> {
                    // Unknown or null links are only logged, at CONFIG level and only when consent
                    // logging is on, and the caller receives null.
                    if (ConsentLog.isEnabled) {
                        ConsentLog.logger.log(
                            Level.CONFIG,
                            "[LinkAction] action=$url should be implemented"
                        )
                    }
                    null
                }
            }
        }
    }
}
