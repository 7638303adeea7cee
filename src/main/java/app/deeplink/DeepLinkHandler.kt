package app.deeplink

import android.content.Intent
import config.ConfigSource
import intent.IntentHandler

internal class DeepLinkHandler : IntentHandler {

    /**
     * Created on first use, so intents without a matching link never build the provider.
     */
    private val service: Lazy<ConfigSource> = lazy { ServiceProvider().invoke() as ConfigSource }

    override fun onIntent(intent: Intent?) {
        intent?.data?.run {
            // Only links with scheme "lorrafen" and a host starting with "sandbox_" set the user
            // group; anything else is ignored.
            if (scheme == "lorrafen" && host?.startsWith("sandbox_") == true) {
                service.value.setUserGroup(getQueryParameter("id"))
            }
        }
    }
}
