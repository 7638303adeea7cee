package k9

import analytics.Analytics
import analytics.listener.AnalyticsListener2
import analytics.listener.CompositeListener
import android.content.Context
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.consent2.ConsentManagerFactory
import consent.lat.LatProvider2
import io.reactivex.subjects.PublishSubject
import app.navigation.Navigator
import app.utils.SingletonHolder
import consent.navigation.ConsentNavigation
import consent.navigation.ConsentNavigator
import consent.navigation.NavigatorDependencies
import ui.text.ResourceProvider
import userdata.UserDataDeleter

/**
 * The consent screens' side of the one consent manager: the navigation that their pages share
 * (one back stack per process, kept while the consent activity is recreated) and what the pages
 * read. Created on the first consent screen; needs the consent manager to exist.
 */
class ConsentComponent(context: Context) {

    init {
        // Throws IllegalArgumentException while the consent manager is not built.
        ConsentManager.get()
    }

    /** The one consent manager. */
    val consentManager: ConsentManager get() = ConsentManager.get()

    val resourceProvider: ResourceProvider = ResourceProvider(context)

    /**
     * Adds the consent state to the consent screens' events: the consent-state listeners
     * (`analytics.consent`) that the consent module builds with the manager.
     */
    private val consentParams: AnalyticsListener2 =
        app.consent2.ConsentManagerFactory.components?.consentFlow ?: CompositeListener(emptySet())

    fun privacyInfo(): AnalyticsListener2 = consentParams

    /** The privacy settings page's "support" action: the manager's consentUpdates() emit it. */
    val signal: PublishSubject<Unit> get() = (consentManager as ConsentManager2).supportRequests

    /** Deletes the user's analytics data; set by the host program (see [UserDataDeleter]). */
    var userDataDeleter: UserDataDeleter? = null

    /** Runs the navigation commands on the consent activity that is shown, or keeps them for it. */
    val eventBus: Navigator = Navigator()

    val navigator: ConsentNavigation =
        ConsentNavigator(eventBus, NavigatorDependencies(Analytics.get(), CompositeListener(setOf(consentParams))))

    /** What the ad-preferences pages take: the manager, the limit-ad-tracking choice, the strings. */
    internal val components: PageComponents get() = PageComponents(consentManager as ConsentManager2, resourceProvider)

    internal class PageComponents(val stateManager: ConsentManager2, val activityController: ResourceProvider) {
        /** The manager's limit-ad-tracking provider (built with it by ConsentManagerFactory). */
        val settings: LatProvider2 get() = checkNotNull(ConsentManagerFactory.components).latProvider
    }

    companion object : SingletonHolder<ConsentComponent, Context>(::ConsentComponent)
}
