package intent

import android.content.Intent

/**
 * Handles an intent the app is opened with (deep links such as `app.deeplink.DeepLinkHandler`'s
 * sandbox link and `app.stability.AnalyticsCheckDeepLinkHandler`'s crash check).
 */
interface IntentHandler {
    fun onIntent(intent: Intent?)
}
