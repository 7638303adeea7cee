/*
 * Adapts one untyped target to a mapping function and a database-reset listener, casting it on
 * each call.
 */
package vendorlist

import android.app.Application
import androidx.compose.foundation.text.y2_2
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.db.OnDatabaseResetListener

// Forwards each callback to the wrapped target.
internal class DatabaseResetHandler(val target: Any) : sx.f_2<Any, VendorListData>, OnDatabaseResetListener {
    /**
     * Casts the function's result to VendorListData, so any other result throws
     * ClassCastException.
     */
    override fun apply(p0: Any): VendorListData = (target as y2_2).invoke(p0) as VendorListData
    override fun onDatabaseReset() = HyBid.b(target as Application)
}
