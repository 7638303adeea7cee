package adapters

import adpreferences.MelraNoFragment
import android.content.DialogInterface

/** OK of a no-connection dialog; kind 1: the ad preferences, which cannot show without the vendor list, close. */
class ConnectionOkClickHandler(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 1) (target as MelraNoFragment).viewModel.navigator.close2()
    }
}
