package adpreferences

import android.content.DialogInterface

/** The ad preferences' "not saved" dialog: discard drops the unsaved choices and leaves the page. */
class DiscardClickListener(private val fragment: MelraNoFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = fragment.viewModel
        viewModel.melraNoCache.clear()
        viewModel.navigator.close2()
    }
}
