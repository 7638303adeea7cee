package consent.applies

import androidx.compose.animation.core.b1_2
import androidx.compose.animation.core.z0_2
import androidx.compose.foundation.text.modifiers.e_2
import androidx.compose.foundation.text.modifiers.f_2
import logging.ConsentLog
import vendorlist.ResultMapper
import java.util.concurrent.Callable
import java.util.logging.Level

/** Starts an `/applies` refresh unless refreshes are disabled or one is already running */
internal class AppliesRefreshTask(private val provider: AppliesProvider) : Callable<Unit> {

    /**
     * Reads GDPR settings before the enabled check, so the request is built from this same
     * instance.
     */
    override fun call() {
        val gdprConsentSettings = provider.gdprConsentSettings
        if (!provider.enabled) {
            val log = ConsentLog.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[AppliesProvider] Disabled, skipped refresh")
            }
        } else if (!provider.refreshFlag.flag.compareAndSet(false, true)) {
            val log = ConsentLog.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[AppliesProvider] Refresh already in progress, skipped")
            }
        } else {
            val log = ConsentLog.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[AppliesProvider] refresh started")
            }
            // Loading is published before the request is built, so observers see it even if
            // building fails.
            provider.stateHolder.g(AppliesResult.Loading)

            // Build request
            val requestContext = provider.requestContext
            val easyAppId = provider.appIdProvider.getEasyAppId()
            val sessionId = provider.sessionTracker.session.id
            val gppSid = gdprConsentSettings.gppSid
            // A timestamp of 0 or less is left out of the request headers.
            val tcfDate = gdprConsentSettings.lastModifiedTimestamp.get()
            val optinDate = provider.optInConsentSettings.firstModifiedTimestamp.get()
            val cmpVersion = gdprConsentSettings.cmpSdkVersion
            val appliesRequest = AppliesRequest(
                requestContext,
                easyAppId,
                sessionId,
                cmpVersion,
                gppSid,
                tcfDate,
                optinDate
            )

            // Parse the response and deliver the outcome to the provider
            val response = cy.h_2(cy.a_2(appliesRequest), ResultMapper(z0_2(requestContext), 1))
            // Wraps the parsed response so failures reach the provider callbacks instead of
            // throwing here.
            val handled = cy.c_2(response, sx.e_2(b1_2(1)::invoke))
            jy.a_2.b(handled.c(ky.a_2.c), e_2(provider, 1), f_2(provider, 1))
        }
    }
}
