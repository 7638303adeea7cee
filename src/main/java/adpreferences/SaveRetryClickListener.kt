package adpreferences

import android.content.DialogInterface

/** The ad preferences' "not saved" dialog: save saves the choices and ends the flow. */
class SaveRetryClickListener(private val fragment: MelraNoFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewModel.saveConsent()
    }
}
