package app.consent.browser

import android.webkit.DownloadListener

/**
 * [DownloadListener] that detects PDF downloads and opens them externally via [ConsentBrowserFragment.openExternalUrl].
 */
class PdfDownloadListener(val fragment: ConsentBrowserFragment) :
    DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        // Only PDFs are handed to an external app; other downloads are ignored, and a null URL is
        // skipped.
        if (url != null && mimetype == "application/pdf") {
            fragment.openExternalUrl(url)
        }
    }
}
