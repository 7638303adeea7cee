/*
 * Adapts one untyped target to three callback interfaces; each call casts the target to the type
 * that method expects.
 */
package vendorlist

import io.bidmachine.AdResponse
import net.pubnative.lite.sdk.api.RequestManager
import net.pubnative.lite.sdk.models.AdRequest
import net.pubnative.lite.sdk.models.AdRequestFactory

// Forwards each callback to the wrapped target.
internal class AdResponseCallback(val target: Any) : io.bidmachine.utils.lazy.b_2<Any?>, AdRequestFactory.Callback, sx.g_2<Pair<Any?, Boolean>> {
    override fun get(): Any? = AdResponse.e(target as AdResponse)
    /**
     * Requires a RequestManager target; the created request is passed on to it.
     */
    override fun onRequestCreated(request: AdRequest) = RequestManager.a(target as RequestManager, request)
    /**
     * Works only when the target is a BooleanSelector, and returns the pair's second value.
     */
    override fun test(t: Pair<Any?, Boolean>): Boolean = (target as BooleanSelector).invoke(t)
}
