/*
 * Copies text into a spannable builder and replaces each URLSpan with a LinkSpan that sends clicks
 * to the given listener.
 */
package consent.ui.span

import android.text.SpannableStringBuilder
import android.text.style.URLSpan

/**
 * Build [LinkSpan] from all [URLSpan].
 */
internal class LinkifiedTextBuilder(
    text: CharSequence,
    private val linkClickListener: (url: String) -> Unit
) : SpannableStringBuilder(text) {

    init {
        this.getSpans(0, this.length, URLSpan::class.java)
            .forEach { urlSpan ->
                val url = urlSpan.url
                val linkSpan = LinkSpan(url, linkClickListener)
                // Reuses the URLSpan's range and flags, then removes it so only the LinkSpan
                // remains.
                setSpan(linkSpan, getSpanStart(urlSpan), getSpanEnd(urlSpan), getSpanFlags(urlSpan))
                removeSpan(urlSpan)
            }
    }
}
