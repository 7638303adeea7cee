/*
 * Groups the context, filter and flags a receiver registration needs.
 */
package flow

import android.content.Context
import android.content.IntentFilter

class BroadcastParams(
    val context: Context,
    val filter: IntentFilter,
    val flags: Int
)
