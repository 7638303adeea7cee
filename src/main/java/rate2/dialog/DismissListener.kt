package rate2.dialog

import coroutine.scope.CoroutineScopes
import kotlinx.coroutines.launch
import android.content.DialogInterface

/** The dialog is gone (after either button). */
internal class DismissListener(private val request: RateRequest) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        CoroutineScopes.ioScope.launch { request.events.emit(2) }
    }
}
