/*
 * Forwards attribution changes to the adapter. value must be an AdjustAdapter, or the cast throws.
 */
package adjust

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener

internal class AdjustAttributionListener(private val value: Any) : OnAttributionChangedListener {

    override fun onAttributionChanged(attribution: AdjustAttribution): Unit = (value as AdjustAdapter).handleAttribution(attribution)
}
