/*
 * Turns a dynamic broadcast receiver registration into a cold flow of intents, where each
 * collection registers its own receiver with the given filter and flags.
 */
package flow

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

// Emits every received broadcast; the receiver is unregistered when the flow is closed.
fun BroadcastParams.asFlow(): Flow<Intent> = callbackFlow {

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Blocks the receiving thread while the channel buffer is full instead of dropping the
            // intent.
            trySendBlocking(intent)
        }
    }

    context.registerReceiver(
        receiver,
        filter,
        flags,
    )

    awaitClose {
        context.unregisterReceiver(receiver)
    }
}
