package consent.optin

import app.consent2.ConsentManager2
import consent.navigation2.ConsentRouterImpl
import consent2.GdprEventTracker
import ui.text.ResourceProvider

/** What the opt-in page's view model is built from; its open mode comes from the page's arguments. */
internal class OptInDependencies(
    val consentRouter: ConsentRouterImpl,
    val consentManager: ConsentManager2,
    val consentLogger: GdprEventTracker,
    val resourceProvider: ResourceProvider,
)
