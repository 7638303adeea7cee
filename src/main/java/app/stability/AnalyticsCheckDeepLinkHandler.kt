/*
 * Deliberately crashes the app on an exampleapp: deep link whose host starts with analyticscheck_,
 * so crash reporting can be checked; any other intent is ignored.
 */
package app.stability

import android.content.Intent
import intent.IntentHandler

class AnalyticsCheckDeepLinkHandler : IntentHandler {

    override fun onIntent(intent: Intent?) {
        val data = intent?.data ?: return
        if (data.scheme != "exampleapp") return

        if (data.host?.startsWith(ANALYTICS_CHECK_PREFIX) == true) {
            // Deliberate crash to check that crash reporting works
            throw ArithmeticException("/ by zero")
        }
    }

    companion object {
        private const val ANALYTICS_CHECK_PREFIX = "analyticscheck_"
    }
}
