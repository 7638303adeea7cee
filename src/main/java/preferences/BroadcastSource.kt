/*
 * Turns broadcasts matching the filter into an Rx Observable of intents. On subscription it
 * registers a non-exported IntentReceiver that delivers on the subscribing thread's looper, and it
 * unregisters the receiver when the subscription is disposed. Subscribing on a thread without a
 * looper emits an error instead of registering.
 */
package preferences

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposables
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.ObservableOnSubscribe

internal class BroadcastSource(val context: Context, val filter: IntentFilter) : ObservableOnSubscribe<Intent> {

    override fun subscribe(emitter: ObservableEmitter<Intent>) {
        val receiver = IntentReceiver(emitter)
        val looper = Looper.myLooper()
        if (looper == null) {
            val e = Exception("Check your thread looper")
            // tryOnError returns false if the downstream is already disposed; the error then goes
            // to the global RxJavaPlugins handler instead of being dropped.
            if (!emitter.tryOnError(e)) {
                RxJavaPlugins.onError(e)
            }
            return
        }
        // On the main looper the default registration already delivers there, so no Handler is
        // built; any other looper thread gets a Handler so onReceive runs on that thread.
        if (looper == Looper.getMainLooper()) {
            context.registerReceiver(
                receiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED,
            )
            emitter.setDisposable(Disposables.fromAction { context.unregisterReceiver(receiver) })
        } else {
            val handler = Handler(looper)
            // The null permission means senders need no permission.
            context.registerReceiver(
                receiver,
                filter,
                null,
                handler,
                Context.RECEIVER_NOT_EXPORTED,
            )
            emitter.setDisposable(Disposables.fromAction { context.unregisterReceiver(receiver) })
        }
    }
}
