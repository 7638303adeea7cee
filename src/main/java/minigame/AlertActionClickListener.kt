package minigame

import android.app.Activity
import android.content.DialogInterface

/**
 * The action of the connection alert leaves the mini game.
 */
class AlertActionClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.finish()
    }
}
