package adapters

import com.inmobi.media.xa_2
import io.bidmachine.nativead.view.n

/** Shared task; [type] selects which body runs. */
class DeferredTask(@JvmField val receiver: Any?, @JvmField val type: Int) : Runnable {

    override fun run() {
        when (type) {
            // Any type other than 0 runs the second body, so unknown values never fail here.
            0 -> xa_2.a(receiver as xa_2)
            else -> (receiver as n).i()
        }
    }
}
