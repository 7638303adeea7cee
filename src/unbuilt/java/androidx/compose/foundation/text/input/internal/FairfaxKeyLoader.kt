/*
 * Supplies values on demand by caseIndex. Case 0 delegates to
 * CoreTextFieldSemanticsModifierNode.i. Any other index loads keys from FairFaxAnalytics storage
 * and builds a FairFaxRemoteRepositoryImpl over an HttpsTransport that carries the API key, the
 * HMAC key and the app info. A failed load is logged at SEVERE when the log is enabled and is then
 * rethrown, so no repository is created without keys.
 */
package androidx.compose.foundation.text.input.internal

import analytics.consent2.FairFaxAnalytics
import fairfaxlog.FairfaxLog
import analytics.fairfax3.FairFaxRemoteRepositoryImpl
import fairfaxtransport.HttpsTransport
import java.util.logging.Level
import ads.analytics.LogHelper

class FairfaxKeyLoader(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return CoreTextFieldSemanticsModifierNode.i(captured as CoreTextFieldSemanticsModifierNode)
            else -> {
                val fairFaxAnalytics = captured as FairFaxAnalytics
                // runCatching catches every Throwable, not only Exception, so any load failure
                // reaches the log before it is rethrown.
                val result = runCatching { fairFaxAnalytics.storage.load() }
                val error = result.exceptionOrNull()
                if (error != null) {
                    val fairfaxLog = FairfaxLog.log
                    val level = Level.SEVERE
                    if (fairfaxLog.isEnabled) {
                        val logger = fairfaxLog.logger
                        LogHelper.log("[FAIRFAX]: FAILED TO LOAD KEYS, REMOTE REPOSITORY UNAVAILABLE [", error.message, "]",
                                logger, level)
                    }
                }
                // Rethrows the load failure after it has been logged.
                val keys = result.getOrThrow()
                // configState and activityLazy are read only after the keys have loaded, so a
                // failed load never forces the lazy value.
                return FairFaxRemoteRepositoryImpl(fairFaxAnalytics.configState.value, fairFaxAnalytics.activityLazy.value,
                        HttpsTransport(keys.apiKey, keys.hmacKey, fairFaxAnalytics.appInfo))
            }
        }
    }
}
