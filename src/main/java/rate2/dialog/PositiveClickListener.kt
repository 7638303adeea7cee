package rate2.dialog

import coroutine.scope.CoroutineScopes
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/** "Rate": the player is marked as rated and the game's store page opens. */
internal class PositiveClickListener(
    private val request: RateRequest,
    private val activity: Activity,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        request.rateRepository.markRated()
        CoroutineScopes.ioScope.launch { request.events.emit(3) }
        val page = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        try {
            activity.startActivity(page)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
        }
        activity.finish()
    }
}
