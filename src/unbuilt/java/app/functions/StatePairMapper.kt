/*
 * Picks its behaviour by kind: zero passes source and input to tl_2.a, while any other kind needs
 * a SyncManagerImpl source and a Unit input, and returns the user session's GDPR consent state
 * paired with its consent data.
 */
package app.functions

import app.consent.sync.SyncManagerImpl
import com.chartboost.sdk.impl.tl_2
import com.chartboost.sdk.impl.vb_2

class StatePairMapper(val source: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                return tl_2.a(source as tl_2, p1 as vb_2)
            }
            else -> {
                val manager = source as SyncManagerImpl
                p1 as Unit
                val session = manager.userSession
                val state = session.gdprConsent.getState()
                val consentData = session.gdprConsent.getConsentData()
                return Pair(state, consentData)
            }
        }
    }
}
