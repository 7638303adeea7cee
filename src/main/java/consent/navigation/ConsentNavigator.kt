/*
 * Keeps a local back stack of consent screen classes and turns each request into a
 * NavigationCommand executed by the host Navigator. Forward moves push the screen class before
 * navigateTo runs, so the impression logged after the host executes is for the new screen. Going
 * back pops and closes a fragment; once one entry or none is left it emits on a PublishSubject
 * instead. The companion's header groups let navigateToConsent unwind the stack.
 */
package consent.navigation

import adpreferences.MelraNoFragment
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.consent.browser.ConsentBrowserFragment
import app.consent.ui.ConsentPage
import app.navigation.MelraNoOpenMode
import app.navigation.NavigationCommand
import app.navigation.Navigator
import modes.PrivacySettingsMode
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import consent.block.BlockAppFragment
import consent.block.Theme
import consent.optin.ConsentOptInFragment
import consent.purpose.LearnMoreFragment
import consent.ui.ads.ConsentAdsFragment
import consent3.ConsentHost
import consent4.PrivacySettingsFragment
import java.util.ArrayDeque
import kotlin.reflect.KClass
import consentlog.ConsentLog
import com.lorrafen.analytics.event.Event
import io.reactivex.subjects.PublishSubject
import ui.consent.viewmodel.ConsentFragment

class ConsentNavigator(
    private val host: Navigator,
    private val dependencies: NavigatorDependencies,
) : ConsentNavigation {

    /**
     * The deque head is the top: push, pop and peek all work there, and peek gives null when
     * empty. Only classes are recorded; the second element is always null, so arguments are not
     * kept.
     */
    private val backStack: ArrayDeque<Pair<KClass<out Fragment>, Any?>> = ArrayDeque()

    /**
     * Emits when goBack has nothing left to close or navigateToConsent finds only consent screens;
     * a PublishSubject delivers only to current subscribers.
     */
    private val eventFlow: PublishSubject<Unit> = PublishSubject.create()

    override fun openBrowser(title: String, url: String) {
        navigateTo(
            NavigationCommand.OpenFragment(
                screen = ConsentBrowserFragment::class,
                args = Bundle().apply {
                    putString("KEY_URL", url)
                    putString("KEY_TITLE", title)
                }
            ).pushToBackStack()
        )
    }

    override fun openConsent(mode: MelraNoOpenMode) {
        navigateTo(
            NavigationCommand.OpenFragment(
                screen = MelraNoFragment::class,
                args = Bundle().apply { putInt("KEY_OPEN_MODE", mode.value) }
            ).pushToBackStack()
        )
    }

    /**
     * With [A, B] B is popped and closed, returning true; with [A] or an empty stack nothing
     * closes, the event fires and false is returned. Popping first makes navigateTo log the screen
     * now on top.
     */
    override fun goBack(): Boolean {
        return if (backStack.size > 1) {
            backStack.pop()
            navigateTo(NavigationCommand.CloseFragment)
            true

        } else {
            eventFlow.onNext(Unit)
            false
        }
    }

    /**
     * Only the local record is emptied; no command reaches the host.
     */
    override fun clear() =
        backStack.clear()

    override fun openPage(page: ConsentPage) {
        val screen: KClass<out Fragment> = when (page) {
            is ConsentPage.ConsentAdsPage -> ConsentAdsFragment::class
            is ConsentPage.ConsentOptInPage -> ConsentOptInFragment::class
            is ConsentPage.TermsPage -> ConsentHost::class
            is ConsentPage.TermsOptionsPage -> ConsentFragment::class
        }

        // Only the top entry is compared, so a page deeper in the stack opens again.
        val currentScreen = backStack.peek()?.first
        if (currentScreen == screen) {
            ConsentLog.w("[ConsentNavigator] screen $screen already opened, skip.")
            return
        }

        // Opt-in pages open with mode 0, while openConsentDetails opens the same fragment with
        // mode 1.
        val extras = if (page is ConsentPage.ConsentOptInPage) {
            Bundle().apply { putInt("KEY_OPEN_MODE", 0) }
        } else {
            null
        }
        navigateTo(NavigationCommand.OpenFragment(
            screen = screen,
            args = extras
        ).pushToBackStack())
    }

    /**
     * The stack is unchanged here and in showHome, so navigateTo logs the current top's impression
     * again, if any.
     */
    override fun handleIntent(intent: Intent) {
        navigateTo(NavigationCommand.OpenActivity(intent))
    }

    override fun openPrivacySettings(mode: PrivacySettingsMode) {
        navigateTo(
            NavigationCommand.OpenFragment(
                screen = PrivacySettingsFragment::class,
                args = Bundle().apply { putInt("KEY_OPEN_MODE", mode.value) }
            ).pushToBackStack()
        )
    }

    override fun getEvents(): PublishSubject<Unit> = eventFlow

    override fun showHome() {
        navigateTo(NavigationCommand.FinishAffinity)
    }

    override fun openAgateBlock() {
        // Clearing first and not pushing leaves the stack empty, so no impression is logged and a
        // later goBack just fires the event and returns false.
        backStack.clear()

        // the block screen is not kept in the back stack
        navigateTo(
            NavigationCommand.OpenFragment(
                screen = BlockAppFragment::class,
                args = Bundle().apply { putString("KEY_BLOCK_REASON", Theme.AGATE.name) }
            )
        )
    }

    /**
     * Unlike openPage there is no duplicate check, so ConsentOptInFragment can be pushed twice.
     */
    override fun openConsentDetails() {
        navigateTo(
            NavigationCommand.OpenFragment(
                screen = ConsentOptInFragment::class,
                args = Bundle().apply { putInt("KEY_OPEN_MODE", 1) }
            ).pushToBackStack()
        )
    }

    override fun openPurposeDetails(purposeData: PurposeData) {
        navigateTo(
            NavigationCommand.OpenFragment(
                screen = LearnMoreFragment::class,
                args = Bundle().apply { putParcelable("KEY_PURPOSE_DATA", purposeData) },
            ).pushToBackStack()
        )
    }

    override fun navigateToConsent() {
        val targetGroup = MelraNoHeaderData.CONSENT

        // Entries mapped to null, such as LearnMoreFragment, also count as outside the consent
        // group.
        val needNavigation = backStack.any { item ->
            val group = consentGroupOf(item.first)
            group != targetGroup
        }
        // An empty stack or one holding only consent screens is dropped and the event fires.
        if (!needNavigation) {
            backStack.clear()
            eventFlow.onNext(Unit)

        } else {
            // Example, top first: [Partners, MelraNo, PrivacySettings] pops Partners, pops
            // MelraNo, then stops with PrivacySettings on top.
            while (backStack.isNotEmpty()) {
                val item = backStack.peek()
                val group = item?.first?.let { consentGroupOf(it) }
                if (group != targetGroup) {
                    break
                }

                // False means one entry remained and goBack has already emitted the event.
                val canGoBackFurther = goBack()
                if (!canGoBackFurther) {
                    break
                }
            }
        }
    }

    override fun openPartners() {
        navigateTo(
            NavigationCommand.OpenFragment(
                screen = PartnersFragment::class,
                args = null
            ).pushToBackStack()
        )
    }

    /**
     * Runs while the command argument is built, so the push precedes navigateTo reading the top.
     */
    private fun NavigationCommand.OpenFragment.pushToBackStack(): NavigationCommand.OpenFragment {
        backStack.push(Pair(this.screen, null))
        return this
    }

    /**
     * The impression follows host.execute and uses the current stack top; an empty stack logs
     * nothing.
     */
    private fun navigateTo(command: NavigationCommand) {
        host.execute(command)

        backStack.peek()?.let { (screen, _) ->
            with(dependencies) {
                when (screen) {
                    // Each builder goes to the composite listener before being built and tracked
                    // by the sink.
                    ConsentHost::class -> Event.Builder("gdpr_terms_impression", false, false).also(analytics::onEvent).build().let(sink::track)
                    ConsentFragment::class -> Event.Builder("gdpr_terms_options_impression", false, false).also(analytics::onEvent).build().let(sink::track)
                    ConsentOptInFragment::class, ConsentAdsFragment::class -> Event.Builder("gdpr_ads_impression", false, false).also(analytics::onEvent).build().let(sink::track)
                    // These screens produce no impression event.
                    PrivacySettingsFragment::class, ConsentBrowserFragment::class -> {}
                    MelraNoFragment::class -> Event.Builder("gdpr_ads_preferences_impression", false, false).also(analytics::onEvent).build().let(sink::track)
                    PartnersFragment::class -> Event.Builder("gdpr_ads_partners_impression", false, false).also(analytics::onEvent).build().let(sink::track)
                    LearnMoreFragment::class -> Event.Builder("gdpr_ads_learnmore_impression", false, false).also(analytics::onEvent).build().let(sink::track)
                    else -> {
                        ConsentLog.w("[ConsentNavigator] fragment impression wasn't handled, class=$screen")
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Any class not listed is logged and mapped to null.
         */
        fun consentGroupOf(kc: KClass<out Fragment>): MelraNoHeaderData? = when (kc) {
            ConsentAdsFragment::class -> MelraNoHeaderData.CONSENT
            ConsentOptInFragment::class -> MelraNoHeaderData.CONSENT
            ConsentHost::class -> MelraNoHeaderData.CONSENT
            ConsentFragment::class -> MelraNoHeaderData.CONSENT
            MelraNoFragment::class -> MelraNoHeaderData.CONSENT
            PartnersFragment::class -> MelraNoHeaderData.CONSENT
            PrivacySettingsFragment::class -> MelraNoHeaderData.PRIVACY_SETTINGS
            ConsentBrowserFragment::class -> MelraNoHeaderData.BROWSER

            else -> {
                ConsentLog.w("[ConsentNavigator] consent group is not defined for class=$kc")
                null
            }
        }
    }
}
