package consent.block

import android.view.View

/** The block page's close button: the blocked user leaves the app. */
internal class ActionClickListener(private val fragment: BlockAppFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.requireActivity().finishAffinity()
}
