/*
 * Builds the browser screen's binding from an inflated root view by finding each required child by
 * id. A missing view throws NullPointerException naming the missing resource, so a layout mismatch
 * fails here rather than later. The error panel is found first, and its message, retry button and
 * retry spinner are found inside it to make a LoadingPanelBinding; the progress bar, toolbar and
 * WebView are then found from the root.
 */
package app.consent.browser

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorrafen.consent2.databinding.EbConsentBrowserFragmentBinding
import app.ui.binding.LoadingPanelBinding
import com.lorrafen.sudoku.android.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator

/** Binding factory for [EbConsentBrowserFragmentBinding]. */
object BrowserBindingFactory : Function1<View, EbConsentBrowserFragmentBinding> {

    override fun invoke(rootView: View): EbConsentBrowserFragmentBinding {
        val id = R.id.errorContent
        // ViewBindings.findChildViewById returns null rather than throwing when the id is absent,
        // so the elvis turns that null into the exception.
        val errorContent = ViewBindings.findChildViewById<View>(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id)}")
        // Both the panel and the root are cast to ConstraintLayout, and a different view type
        // throws ClassCastException.
        val layout = errorContent as ConstraintLayout
        // The panel layout fills the first two constructor arguments.
        val loadingPanel = LoadingPanelBinding(
            layout,
            layout,
            ViewBindings.findChildViewById<TextView>(errorContent, R.id.errorMessage)
                ?: throw NullPointerException("Missing required view with ID: ${errorContent.resources.getResourceName(R.id.errorMessage)}"),
            ViewBindings.findChildViewById<Button>(errorContent, R.id.retryAction)
                ?: throw NullPointerException("Missing required view with ID: ${errorContent.resources.getResourceName(R.id.retryAction)}"),
            ViewBindings.findChildViewById<CircularProgressIndicator>(errorContent, R.id.retryProgressBar)
                ?: throw NullPointerException("Missing required view with ID: ${errorContent.resources.getResourceName(R.id.retryProgressBar)}")
        )
        val progressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(rootView, R.id.progressBar)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.progressBar)}")
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.toolbar)}")
        val webView = ViewBindings.findChildViewById<WebView>(rootView, R.id.webview)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.webview)}")
        // The arguments follow the binding constructor's order: root, panel, progress bar,
        // toolbar, WebView.
        return EbConsentBrowserFragmentBinding(
            rootView as ConstraintLayout,
            loadingPanel, progressBar, toolbar, webView
        )
    }
}
