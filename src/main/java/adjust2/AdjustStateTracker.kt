/*
 * Contract for a source of Adjust session state that reacts to user consent changes.
 */
package adjust2

import com.adjust.sdk.AdjustSessionInfoImpl
import kotlinx.coroutines.flow.StateFlow

internal interface AdjustStateTracker {

    val state: StateFlow<AdjustSessionInfoImpl>

    fun onConsentStateChanged(granted: Boolean)
}
