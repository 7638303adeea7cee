/*
 * A broadcast receiver that forwards each non-null intent to the Rx emitter it was built with;
 * null intents are dropped.
 */
package preferences

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.Emitter

internal class IntentReceiver(emitter: Emitter<Intent>) : BroadcastReceiver() {

    val emitter: Emitter<Intent> = emitter

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            emitter.onNext(intent)
        }
    }
}
