package webcache

import android.graphics.Bitmap
import android.webkit.WebChromeClient

/**
 * Provides default poster image for webview.
 */
internal class PosterChromeClient : WebChromeClient() {

    /**
     * A 1x1 bitmap replaces the default video poster, so a video shows no placeholder image before
     * it plays.
     */
    override fun getDefaultVideoPoster(): Bitmap =
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

}
