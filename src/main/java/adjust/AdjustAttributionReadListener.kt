/*
 * Passes the attribution read at startup into handleAttribution, the same path the change listener
 * uses.
 */
package adjust

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionReadListener

internal class AdjustAttributionReadListener(private val adapter: AdjustAdapter) : OnAttributionReadListener {
    override fun onAttributionRead(attribution: AdjustAttribution) {
        adapter.handleAttribution(attribution)
    }
}
