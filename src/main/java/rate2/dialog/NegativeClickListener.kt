package rate2.dialog

import coroutine.scope.CoroutineScopes
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.DialogInterface

/** "Not now": the dialog closes; it may come again at the next interval. */
internal class NegativeClickListener(
    private val request: RateRequest,
    private val activity: Activity,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        CoroutineScopes.ioScope.launch { request.events.emit(4) }
        activity.finish()
    }
}
