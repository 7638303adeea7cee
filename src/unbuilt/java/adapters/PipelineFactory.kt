/*
 * Type 0 forwards to ub_2.a. Otherwise the consent manager's changes are passed through
 * VendorListProvider.observe, then wrapped by h_2 with an l0 built around a SyncChangeHandler. The
 * result goes to i_2 with an e_2.
 */
package adapters

import android.support.v4.media.session.e_2
import app.consent.gdpr.MigrationContext
import app.consent.sync.SyncChangeHandler
import app.consent2.ConsentState
import com.inmobi.media.W
import com.inmobi.media.ub_2
import com.inmobi.media.vb_2
import cy.h_2
import cy.i_2
import io.bidmachine.media3.exoplayer.l0
import vendorlist.VendorListProvider

/** Shared function object; [type] selects which body runs. */
class PipelineFactory(@JvmField val receiver: Any?, @JvmField val type: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (type) {
        0 -> ub_2.a(receiver as vb_2, arg as W)
        else -> {
            val context = receiver as MigrationContext
            // The ConsentState argument is only cast and never read, so an argument of another
            // type still throws.
            arg as ConsentState
            val changes = VendorListProvider.observe(context.consentManager.changes, null, 15)
            val syncHandler = SyncChangeHandler(2)
            val mapper = l0(syncHandler)
            val mapped = h_2(changes, mapper)
            val keySelector = e_2()
            i_2(mapped, keySelector, null)
        }
    }
}
