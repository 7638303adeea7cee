/*
 * An effect result that destroys the held WebView when the effect is disposed.
 */
package app.playable

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult

class WebViewDisposer(private val webView: WebView) : DisposableEffectResult {

  override fun dispose() {
    webView.destroy()
  }
}
