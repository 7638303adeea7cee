package app.consent.ui

import android.view.View

/** The page's accept button. */
internal class OnActionClickListener(private val fragment: ConsentRequestFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.viewModel.onPageCompleted()
}

/** The toolbar's back or close icon. */
internal class OnNavigationClickListener(private val fragment: ConsentRequestFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.viewModel.close()
}

/** The "see more" link under the message: the page hides behind the preferences it opens. */
internal class OnMoreLinkClickListener(private val fragment: ConsentRequestFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.viewModel.onHide()
}

/** The page's reject button. */
internal class OnRejectClickListener(private val fragment: ConsentRequestFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.viewModel.onBack()
}
