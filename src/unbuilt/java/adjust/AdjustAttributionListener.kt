package adjust

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import io.bidmachine.BidMachine
import io.bidmachine.utils.lazy.b_2

internal class AdjustAttributionListener(private val value: Any) : OnAttributionChangedListener, b_2 {

    /**
     * The constructor argument must be an AdjustAdapter for this callback; the cast throws
     * otherwise.
     */
    override fun get(): Any? = BidMachine.l(value as Boolean)

    override fun onAttributionChanged(attribution: AdjustAttribution): Unit = (value as AdjustAdapter).handleAttribution(attribution)
}
