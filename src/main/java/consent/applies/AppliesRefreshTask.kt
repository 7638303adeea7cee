/*
 * Runs one `/applies` refresh for an AppliesProvider, which wraps it in buildAppliesFlow. It
 * checks the provider's enabled switch and refresh gate, sets the state to Loading and gathers ids
 * and consent timestamps into an AppliesRequest. It then hands the parsed outcome to
 * onAppliesReceived or onAppliesFailed.
 */
package consent.applies

import consentlog.ConsentLog
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.logging.Level

/** Starts an `/applies` refresh unless refreshes are disabled or one is already running */
class AppliesRefreshTask(private val provider: AppliesProvider) : Callable<Unit> {

    override fun call() {
        val gdprConsentSettings = provider.gdprConsentSettings
        if (!provider.enabled) {
            val log = ConsentLog.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[AppliesProvider] Disabled, skipped refresh")
            }
        } else if (!provider.refreshFlag.ready.compareAndSet(false, true)) {
            val log = ConsentLog.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[AppliesProvider] Refresh already in progress, skipped")
            }
        } else {
            val log = ConsentLog.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[AppliesProvider] refresh started")
            }
            // Skipped calls never reach this point, so they leave the state unchanged.
            provider.stateHolder.value = AppliesResult.Loading

            // Build request
            val requestContext = provider.requestContext
            val easyAppId = provider.appIdProvider.getGoogleAdId()
            val sessionId = provider.sessionTracker.session.id
            val gppSid = gdprConsentSettings.gppSid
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
            val response = Single.create(appliesRequest).map { it.use(AppliesDependencies::parseAppliesResponse) }
            // The request runs on the IO scheduler and call returns at once. Errors from the
            // network check, the call or the header parsing all reach onAppliesFailed.
            response.subscribeOn(Schedulers.io()).subscribeBy(provider::onAppliesFailed, provider::onAppliesReceived)
        }
    }
}
