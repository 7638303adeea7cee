/*
 * Builds the consent screens' fragments with constructor arguments, which the default
 * FragmentFactory cannot supply. instantiate matches the requested class name against each known
 * fragment and wires it with repositories, storage, analytics, navigators and resource config
 * taken from the ConsentComponent. Most branches hand the fragment a lambda, so the view-model
 * factory and its dependencies are built only when the fragment invokes it. BrowserFragment and
 * PartnersFragment instead receive their dependencies at creation.
 */
package com.lorrafen.consent2.ui.consent

import adprefslog.AdPreferencesLogger
import adprefslog.AdPreferencesLoggerImpl
import adprefsnavigation.AdPreferencesNavigator
import analyticscore.AnalyticsTracker
import android.app.ActivityManager
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import animations.AnimationsHelper
import appinfo.ActivityManagerWrapper
import browsernavigation.BrowserNavigatorImpl
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersViewModelFactory
import com.lorrafen.consent2.ui.adpreferences.purposelearnmore.PurposeLearnMoreFragment
import com.lorrafen.consent2.ui.adpreferences.purposelearnmore.PurposeLearnMoreViewModelFactory
import com.lorrafen.consent2.ui.adpreferences.purposes.PurposesFragment
import com.lorrafen.consent2.ui.adpreferences.purposes.PurposesViewModelFactory
import com.lorrafen.consent2.ui.browser.BrowserFragment
import com.lorrafen.consent2.ui.consentrequest.ads.ConsentAdsFragment
import com.lorrafen.consent2.ui.consentrequest.ads.ConsentAdsViewModelFactory
import com.lorrafen.consent2.ui.consentrequest.easy.ConsentEasyFragment
import com.lorrafen.consent2.ui.consentrequest.easy.ConsentEasyViewModelFactory
import com.lorrafen.consent2.ui.consentrequest.options.ConsentEasyOptionsFragment
import com.lorrafen.consent2.ui.consentrequest.options.ConsentEasyOptionsViewModelFactory
import com.lorrafen.consent2.ui.privacysettings.PrivacySettingsFragment
import com.lorrafen.consent2.ui.privacysettings.PrivacySettingsViewModelFactory
import consentadsanalytics.ConsentAdsAnalytics
import consentadsdata.ConsentAdsRepository
import consentcore.ConsentComponent
import identificationcore.UserIdentification
import privacysettingsanalytics.PrivacySettingsAnalytics
import privacysettingsdata.PrivacySettingsRepository
import purposesstore.PurposesPreferenceStore
import vendorlist.VendorListProvider

internal class ConsentFragmentFactory(
    private val context: Context,
    private val activityManager: ActivityManager,
    val consent: ConsentComponent,
    private val analytics: AnalyticsTracker,
    private val identification: UserIdentification,
) : FragmentFactory() {

    /**
     * Built once in the constructor from the shared analytics tracker and consent.settings, so
     * every fragment from this factory that takes melraNoLogger gets this same instance.
     */
    private val melraNoLogger: AdPreferencesLogger = AdPreferencesLoggerImpl(
        analytics = analytics,
        settings = consent.settings
    )

    /**
     * Matching is by exact fully qualified class name, so a subclass of a listed fragment falls to
     * the else branch. There, FragmentFactory's default reflectively calls a public no-argument
     * constructor.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when {
            className == ConsentAdsFragment::class.java.name -> {
                // Each run of this lambda creates a fresh ConsentAdsRepository and
                // ConsentAdsAnalytics, while storage and resourceConfig are the shared ones held
                // by consent.components.
                ConsentAdsFragment { viewModelStoreOwner ->
                    ConsentAdsViewModelFactory(
                        viewModelStoreOwner,
                        repository = ConsentAdsRepository(consent.configuration),
                        storage = consent.components.storage,
                        analytics = ConsentAdsAnalytics(analytics, settings = consent.settings),
                        resourceConfig = consent.components.resourceConfig
                    )
                }
            }
            // Wired with the same dependency set as the ConsentAdsFragment branch; only the
            // fragment and view-model factory types differ.
            className == ConsentEasyFragment::class.java.name -> {
                ConsentEasyFragment { viewModelStoreOwner ->
                    ConsentEasyViewModelFactory(
                        viewModelStoreOwner,
                        repository = ConsentAdsRepository(consent.configuration),
                        storage = consent.components.storage,
                        analytics = ConsentAdsAnalytics(analytics, settings = consent.settings),
                        resourceConfig = consent.components.resourceConfig
                    )
                }
            }
            // Same dependency set again as the two branches above, with a fresh repository and
            // analytics on each lambda run.
            className == ConsentEasyOptionsFragment::class.java.name -> {
                ConsentEasyOptionsFragment { viewModelStoreOwner ->
                    ConsentEasyOptionsViewModelFactory(
                        viewModelStoreOwner,
                        repository = ConsentAdsRepository(consent.configuration),
                        storage = consent.components.storage,
                        analytics = ConsentAdsAnalytics(analytics, settings = consent.settings),
                        resourceConfig = consent.components.resourceConfig
                    )
                }
            }
            // Dependencies go straight into the constructor with no lambda.
            // consent.components.resourceConfig is passed as the resource provider, and a new
            // AnimationsHelper is made from the context.
            className == BrowserFragment::class.java.name -> {
                BrowserFragment(
                    navigator = BrowserNavigatorImpl(consent.configuration),
                    resourceProvider = consent.components.resourceConfig,
                    animationsHelper = AnimationsHelper(context = context)
                )
            }
            // The lambda ignores its argument. ConsentSettingsRepository receives this factory
            // itself through the qualified this. The analytics get a VendorListProvider over the
            // four vendor sources in fixed order, one to four. The app version comes from a
            // wrapper around the ActivityManager.
            className == PrivacySettingsFragment::class.java.name -> {
                PrivacySettingsFragment(
                    viewModelFactory = { _ ->
                        PrivacySettingsViewModelFactory(
                            context = context,
                            identification = identification,
                            storage = consent.components.storage,
                            repository = ConsentSettingsRepository(this@ConsentFragmentFactory),
                            privacySettingsRepository = PrivacySettingsRepository(consent.configuration),
                            analytics = PrivacySettingsAnalytics(
                                analytics, VendorListProvider(
                                    listOf(
                                        consent.components.vendorSources.vendorSourceOne,
                                        consent.components.vendorSources.vendorSourceTwo,
                                        consent.components.vendorSources.vendorSourceThree,
                                        consent.components.vendorSources.vendorSourceFour
                                    )
                                )
                            ),
                            preferences = consent.components.preferences,
                            resourceConfig = consent.components.resourceConfig,
                            appVersionProvider = ActivityManagerWrapper(activityManager)
                        )
                    },
                    animationsHelper = AnimationsHelper(context = context)
                )
            }
            // Purposes and Partners each get their own navigator but share melraNoLogger.
            className == PurposesFragment::class.java.name -> {
                // A new AdPreferencesNavigator and PurposesPreferenceStore are made each time the
                // lambda runs.
                PurposesFragment { viewModelStoreOwner ->
                    PurposesViewModelFactory(
                        viewModelStoreOwner = viewModelStoreOwner,
                        storage = consent.components.storage,
                        navigator = AdPreferencesNavigator(consent.configuration),
                        preferencesStore = PurposesPreferenceStore(),
                        melraNoLogger = melraNoLogger
                    )
                }
            }
            // The view-model factory and its navigator are built here, when the fragment is
            // instantiated, rather than inside a lambda the fragment calls later.
            className == PartnersFragment::class.java.name -> {
                PartnersFragment(
                    PartnersViewModelFactory(
                        navigator = AdPreferencesNavigator(consent.configuration),
                        storage = consent.components.storage,
                        resourceConfig = consent.components.resourceConfig,
                        melraNoLogger = melraNoLogger
                    )
                )
            }
            className == PurposeLearnMoreFragment::class.java.name -> {
                // The lambda receives the fragment, so purposeData is read from it at the moment
                // the fragment asks for its view-model factory.
                PurposeLearnMoreFragment { fragment ->
                    PurposeLearnMoreViewModelFactory(
                        navigator = AdPreferencesNavigator(consent.configuration),
                        purpose = fragment.purposeData
                    )
                }
            }
            else -> super.instantiate(classLoader, className)
        }
    }
}
