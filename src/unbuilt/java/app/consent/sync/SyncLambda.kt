/*
 * One callback type whose kind selects the behavior. Kind 0 logs a consent change, and kind 1
 * makes one call on a builder argument; both return Unit. Any other kind wraps a VendorListData
 * argument in Some.
 */
package app.consent.sync

import consent.module.ConsentModule
import java.util.logging.Level
import preferences.Some
import vendorlist.VendorListData

internal class SyncLambda(@JvmField val kind: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val logger = ConsentModule.instance
                if (logger.enabled) {
                    logger.javaLogger.log(Level.CONFIG, "[Sync] consent change detected")
                }
                return Unit
            }
            1 -> {
                // Installs an interceptor on the client pipeline of the plugin builder
                val builder = arg as uw.b_2<*>
                builder.a.i.f(xw.b_2.f, tw.s_2.a(3, null))
                return Unit
            }
            else -> {
                // Every kind other than 0 and 1 reaches here, and any other argument type makes
                // the cast throw.
                val listData = arg as VendorListData
                return Some(listData)
            }
        }
    }
}
