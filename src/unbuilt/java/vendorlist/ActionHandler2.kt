/*
 * Dispatches on kind. Kind 0 treats target as a VendorListRepository, saves the pair's vendor
 * list, logs the version and releases refreshLock. Any other kind forwards target, label and p1 to
 * a static call.
 */
package vendorlist

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r_2
import consent.module.ConsentModule
import java.util.logging.Level

class ActionHandler2(
    private val target: Any,
    private val label: String,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                target as VendorListRepository
                p1 as Pair<String, VendorListData>
                val language = p1.first
                val response = p1.second
                // label is passed as the second argument and the pair's language as the third.
                target.saveVendorList(response, label, language)
                if (ConsentModule.instance.isLoggingEnabled) {
                    ConsentModule.instance.logger.log(Level.FINE, "[VendorList] Vendor list updated, version=${response.version}")
                }
                // This is the success path's release; MultiAction's kind 0 releases the same lock
                // after a refresh error.
                target.refreshLock.release()
                Unit
            }
            else -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2.c(target as r_2, label, p1 as String)
        }
    }
}
