/*
 * Implements four interfaces over one untyped target, and each method casts target to the type it
 * needs, so only the method matching the target's actual type can be used.
 */
package vendorlist

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId
import org.apache.commons.io.function.IOTriFunction
import sx.f_2
import tcf.dto.VendorListDto
import java.io.InputStream
import java.util.concurrent.CountDownLatch

class ListenerAdapter(
    private val target: Any
) : f_2<Any, Any>, Continuation<Any?, Any?>, HyBidAdvertisingId.Listener, IOTriFunction<Any, Any, Any, Any> {

    override fun apply(t: Any, u: Any, v: Any): Any {
        // Reads up to v bytes into array t starting at offset u and returns InputStream.read's
        // count, or -1 at end of stream.
        return (target as InputStream).read(t as ByteArray, u as Int, v as Int)
    }

    override fun then(task: Task<Any?>): Any? {
        // Counts down the latch when the task completes, whatever the outcome, and returns null as
        // the continuation's result.
        target as CountDownLatch
        target.countDown()
        return null
    }

    override fun apply(t: Any): Any {
        target as VendorListJsonParserRef
        return target(t) as VendorListDto
    }

    override fun onRenmeVanAdvertisingIdFinish(advertisingId: String?, androidTrackingLimited: Boolean?) {
        // Passes the advertising id and tracking flag, both possibly null, to a static call on the
        // DeviceInfo target.
        DeviceInfo.a(target as DeviceInfo, advertisingId, androidTrackingLimited)
    }
}
