/*
 * Builds a ConsentViewModelFactory for a PrivacySettingsFragment, as a one-argument function whose
 * branch is fixed by caseIndex. The captured ConsentFragmentFactory supplies the context,
 * preferences, analytics, activity manager and consent object. The consent manager, navigator and
 * resource provider are taken from that consent object, and several are wrapped in helpers before
 * use. These are passed to the factory together with a navigation mode read from the fragment's
 * arguments. Only case 1 is handled, and any other index throws IllegalArgumentException.
 */
package androidx.compose.foundation.text.input.internal

import androidx.fragment.app.Fragment
import consent.ui.CalendarEventNotifier
import consent.ui.ConsentFragmentFactory
import web.device.DeviceInfo
import app.consent2.ConsentManager2
import analytics.listener.CompositeListener
import app.links.LinkActionsImpl
import modes.PrivacySettingsMode
import consent4.ConsentViewModelFactory
import consent4.PrivacySettingsFragment
import system.ActivityManagerWrapper
import app.analytics2.AnalyticsDependencies

/**
 * captured must be a ConsentFragmentFactory and obj a PrivacySettingsFragment for case 1,
 * otherwise the casts throw ClassCastException.
 */
class FragmentArgsFactory(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (caseIndex) {
            1 -> {
                val consentFragmentFactory = captured as ConsentFragmentFactory
                val fragment: Fragment = obj as PrivacySettingsFragment
                val context = consentFragmentFactory.context
                val preferences = consentFragmentFactory.preferences
                val consent = consentFragmentFactory.consent
                // The consent manager is cast to ConsentManager2, and any other type fails here
                // before any factory is built.
                val consentManager = consent.consentManager as ConsentManager2
                val calendarEventNotifier = CalendarEventNotifier(consentFragmentFactory, 0)
                val navigator = consent.navigator
                val linkHandler = LinkActionsImpl(navigator)
                val analytics = consentFragmentFactory.analytics
                // The composite listener gets a one-element set holding only the consent's privacy
                // info.
                val eventSources = setOf(consent.privacyInfo())
                val listener = CompositeListener(eventSources)
                val analyticsDependencies = AnalyticsDependencies(analytics, listener)
                val sessionRepository = consentManager.consentRegionDetector
                val activityController = consent.resourceProvider
                val activityManager = consentFragmentFactory.activityManager
                val activityManagerWrapper = ActivityManagerWrapper(activityManager)
                val deviceInfo2 = DeviceInfo(consentFragmentFactory.context)
                // requireArguments throws if the fragment has no arguments, and a missing key
                // reads as 0.
                val openMode = fragment.requireArguments().getInt("KEY_OPEN_MODE")
                // Looks up the mode by its stored code and falls back to the default one.
                var foundMode: PrivacySettingsMode? = null
                // The scan follows declaration order and stops at the first match. For example, if
                // openMode is 0 and no mode has value 0, foundMode stays null and DEFAULT is used.
                for (mode in PrivacySettingsMode.values()) {
                    if (mode.value == openMode) {
                        foundMode = mode
                        break
                    }
                }
                val navigationMode = foundMode ?: PrivacySettingsMode.DEFAULT
                // The argument order must match the factory constructor, and a new factory is
                // built on every call.
                return ConsentViewModelFactory(context, preferences, consentManager, calendarEventNotifier, linkHandler,
                        analyticsDependencies, sessionRepository, activityController, activityManagerWrapper, deviceInfo2,
                        navigationMode)
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
