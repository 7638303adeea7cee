/*
 * Fragment for the about screen's content. It shows the app version and wires each action row to a
 * web page, the store listing or the consent settings. A one-shot chain waits for the first
 * consent update, then for the first tracked activity that is not ConsentActivity, and opens the
 * help center in that activity. On configuration changes, the top margins of the icon and the list
 * are reloaded from resources to match the new configuration.
 */
package com.lorrafen.sudoku.gui.about

import analytics.Analytics
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.BaseFragment
import ads.AdsManager
import app.viewbinding.getVersionName
import app.consent2.ConsentManager
import support.HelpCenter
import tracking.LifecycleTracker
import web.WebPage

class AboutFragment : BaseFragment() {
    private val consent = ConsentManager.getInstance()
    private val lifecycle = LifecycleTracker.Companion.getInstance()

    /**
     * Sets the view's top margin from the dimension resource as resolved for the current
     * configuration, truncated to whole pixels. If the view id is not found, nothing happens.
     */
    private fun correctMarginTop(view: View, viewId: Int, dimenId: Int) {
        view.findViewById<View>(viewId)?.let {
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = resources.getDimension(dimenId).toInt()
            it.layoutParams = params
        }
    }

    /**
     * Falls back to the activity's content root when the fragment has no view, and updates the
     * margins before calling super.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        (view ?: activity?.findViewById<View>(android.R.id.content))?.let { view ->
            correctMarginTop(view, R.id.icon, R.dimen.interval_cadr_1)
            correctMarginTop(view, R.id.about_list, R.dimen.interval_cadr_2)
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps this instance across activity re-creation; the flag is set again each time a view
        // is created.
        retainInstance = true
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.version).text =
            "${getString(R.string.label_version)} ${activity?.application?.getVersionName()}"

        // take(1).singleOrError turns the first consent update into a Single. The flatMap then
        // skips ConsentActivity and waits for the next tracked activity, so the help center opens
        // outside the consent screen.
        consent.consentUpdates()
            .take(1)
            .singleOrError()
            .flatMap {
                lifecycle
                    .activityTracker()
                    .asObservable()
                    .filter { it !is ConsentActivity }
                    .take(1)
                    .singleOrError()
            }
            .doOnSuccess {
                val helper = HelpCenter.getInstance()
                helper.open(it, 1112)
            }
            .subscribe()


        // When more games are disabled, the row is hidden and gets no click listener.
        if (AdsManager.Companion.getInstance().isMoreGamesDisabled()) {
            requireView().findViewById<TextView>(R.id.moreGamesAction).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.moreGamesAction).setOnClickListener {
                val goToMarket = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(getString(WebPage.MORE_GAMES.urlRes()))
                    // Setting the package restricts the view intent to the Play Store app.
                    `package` = "com.android.vending"
                }
                startActivity(goToMarket)
            }
        }

        requireView().findViewById<TextView>(R.id.visitSiteAction).setOnClickListener {
            navigator.openWebPage(requireContext(), WebPage.VISIT_SITE)
        }
        requireView().findViewById<TextView>(R.id.onFacebookAction).setOnClickListener {
            navigator.openWebPage(requireContext(), WebPage.ON_FACEBOOK)
        }
        requireView().findViewById<TextView>(R.id.termsOfServiceAction).setOnClickListener {
            // The terms, privacy policy and licences rows send an analytics event before opening;
            // the site and Facebook rows do not.
            Analytics.more_screen_terms.send()
            navigator.openWebPage(requireContext(), WebPage.TERMS_OF_SERVICE)
        }
        requireView().findViewById<TextView>(R.id.privacyPolicyAction).setOnClickListener {
            Analytics.more_screen_policy.send()
            navigator.openWebPage(requireContext(), WebPage.PRIVACY_POLICY)
        }
        requireView().findViewById<TextView>(R.id.privacySettingsAction).setOnClickListener {
            consent.showPrivacySettings()
        }
        requireView().findViewById<TextView>(R.id.licencesAction).setOnClickListener {
            Analytics.more_screen_licenses.send()

            navigator.openWebPage(requireContext(), WebPage.LICENSES)
        }
    }
}
