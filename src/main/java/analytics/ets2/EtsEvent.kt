/*
 * One analytics event waiting to be stored and sent.
 */
package analytics.ets2

import android.os.Bundle

data class EtsEvent(
        val name: String,
        val params: Bundle,
        val timestamp: Long,
        val isImmediate: Boolean,
        val isAnon: Boolean
)
