/*
 * Describes each consent screen as display data: body text with embedded links, optional title,
 * description and see-more texts, button labels, a navigation icon attribute, a page id and
 * whether the navigation bar shows. Subclasses pass only what differs, so any unset value keeps
 * the base default: the accept button uses eb_consent_action_accept, there is no reject button,
 * the icon is the back icon and the bar is hidden. Link actions come from LinkAction, the same
 * values BaseConsentRequestViewModel.navigate acts on when a link is tapped.
 */
package app.consent.ui

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.sudoku.android.R
import ui.text.CompositeText
import ui.text.UiText.Dynamic as DynamicText
import ui.text.UiText.Link as LinkText

/**
 * Display consent page data.
 */
sealed class ConsentPage(
    val content: CompositeText,
    @StringRes val titleRes: Int?,
    @StringRes val descriptionRes: Int? = null,
    @StringRes val moreLinkRes: Int?,
    @StringRes val acceptTextRes: Int? = R.string.eb_consent_action_accept,
    @StringRes val rejectTextRes: Int? = null,
    @AttrRes val navIconRes: Int? = R.attr.eb_consent_nav_backIcon,
    internal val pageId: String,
    open val navigationBarVisible: Boolean = false
) {

    /**
     * Terms page data.
     */
    class TermsPage(
        content: CompositeText,
        titleRes: Int?,
        moreLinkRes: Int?,
        pageId: String,
    ) : ConsentPage(
        content = content,
        titleRes = titleRes,
        moreLinkRes = moreLinkRes,
        pageId = pageId
    ) {

        /**
         * The companion holds one shared terms page, built when the companion is first used, not
         * one per request.
         */
        companion object {
            /**
             * Has three links: the terms URL, the privacy URL and the option screen action.
             * navigate turns the last into navigator.showPage(TermsOptionsPage.termsOptions).
             * Description, reject label, icon and bar visibility keep the base defaults.
             */
            internal val terms: TermsPage =
                TermsPage(
                    content = CompositeText(
                        primaryTextRes = R.string.eb_consent_terms_message,
                        LinkText(
                            R.string.eb_consent_terms_message_1,
                            LinkAction.UrlAction.open_terms_url.action
                        ),
                        LinkText(
                            R.string.eb_consent_terms_message_2,
                            LinkAction.UrlAction.open_privacy_url.action
                        ),
                        LinkText(
                            R.string.eb_consent_terms_message_3,
                            LinkAction.ScreenAction.open_option_screen.action
                        )
                    ),
                    titleRes = R.string.eb_consent_terms_title,
                    moreLinkRes = null,
                    pageId = "terms"
                )
        }
    }

    /**
     * Terms options page data.
     */
    class TermsOptionsPage(
        content: CompositeText,
        titleRes: Int?,
        descriptionRes: Int?,
        moreLinkRes: Int?,
        acceptTextRes: Int?,
        rejectTextRes: Int?,
        navIconRes: Int?,
        pageId: String,
        navigationBarVisible: Boolean,
        ) : ConsentPage(
        content = content,
        titleRes = titleRes,
        descriptionRes = descriptionRes,
        moreLinkRes = moreLinkRes,
        acceptTextRes = acceptTextRes,
        rejectTextRes = rejectTextRes,
        navIconRes = navIconRes,
        pageId = pageId,
        navigationBarVisible = navigationBarVisible
    ) {

        /**
         * The companion holds the single options page that navigate shows for the
         * open_option_screen link.
         */
        companion object {
            /**
             * Has no title; its heading text goes in descriptionRes. Accept and reject labels are
             * null here, not the base default. The navigation bar is shown. Both the message_2 and
             * message_4 links open the privacy URL, and no link leads back to this page.
             */
            internal val termsOptions: TermsOptionsPage =
                TermsOptionsPage(
                    content = CompositeText(
                        primaryTextRes = R.string.eb_consent_terms_options_message,

                        LinkText(
                            R.string.eb_consent_terms_message_1,
                            LinkAction.UrlAction.open_terms_url.action
                        ),
                        LinkText(
                            R.string.eb_consent_terms_message_2,
                            LinkAction.UrlAction.open_privacy_url.action
                        ),
                        LinkText(
                            R.string.eb_consent_terms_message_4,
                            LinkAction.UrlAction.open_privacy_url.action
                        )

                    ),
                    titleRes = null,
                    descriptionRes = R.string.eb_consent_terms_options_title,
                    moreLinkRes = null,
                    acceptTextRes = null,
                    rejectTextRes = null,
                    navIconRes = R.attr.eb_consent_nav_backIcon,
                    pageId = "terms_options",
                    navigationBarVisible = true

                )
        }
    }


    /**
     * The content is built again for each instance from params. ValueSupplier(params) uses kind 0,
     * so the dynamic part is params[0], read only when that text is evaluated. The open_leg_int
     * link makes navigate call setMode(SHOW_LEGITIMATE_INTEREST). As a data class, equality and
     * copy depend only on params.
     */
    data class ConsentAdsPage(
        val params: List<String> = emptyList()
    ) : ConsentPage(
        content = CompositeText(
            primaryTextRes = R.string.eb_consent_tcf_ads_message,
            LinkText(
                R.string.eb_consent_tcf_ads_message_1,
                LinkAction.UrlAction.open_ads_privacy_url.action
            ),
            DynamicText(ValueSupplier(params)),

            LinkText(
                R.string.eb_consent_tcf_ads_message_3,
                LinkAction.ScreenAction.open_leg_int.action
            )
        ),
        titleRes = R.string.eb_consent_ads_title,
        moreLinkRes = R.string.eb_consent_ads_see_more,
        pageId = "ads"
    )

    /**
     * Overrides navigationBarVisible and passes the same value to the base constructor, so both
     * views of the property agree. Uses the close icon instead of back and has its own accept and
     * reject labels. Equality depends only on navigationBarVisible.
     */
    data class ConsentOptInPage(
        override val navigationBarVisible: Boolean
    ) : ConsentPage(
        content = CompositeText(
            primaryTextRes = R.string.eb_consent_opt_in_message
        ),
        titleRes = R.string.eb_consent_opt_in_title,
        acceptTextRes = R.string.eb_consent_opt_in_action_accept,
        rejectTextRes = R.string.eb_consent_opt_in_action_reject,
        navIconRes = R.attr.eb_consent_nav_closeIcon,
        pageId = "opt_in",
        navigationBarVisible = navigationBarVisible,
        moreLinkRes = null,
        descriptionRes = null
    )


}
