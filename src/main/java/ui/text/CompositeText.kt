/*
 * Builds rich text from a string resource. It replaces #1, #2 and so on with the resolved parts,
 * then turns newlines into <br> and parses the result as legacy-mode HTML.
 */
package ui.text

import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

class CompositeText(
    @StringRes private val primaryTextRes: Int,
    private vararg val parts: UiText,
) : TextSource {

    override fun resolve(resourceProvider: ResourceProvider): CharSequence {
        var text = resourceProvider.getString(primaryTextRes)

        // Part i replaces "#(i+1)": a resource "Read #1" with a Link part becomes "Read <a
        // href=...>title</a>".
        parts.forEachIndexed { index, part ->
            text = text.replace("#${index + 1}", part.resolve(resourceProvider))
        }

        // Newlines are converted first because HTML parsing would collapse raw line breaks.
        return HtmlCompat.fromHtml(
            text.replace("\n", "<br>"),
            HtmlCompat.FROM_HTML_MODE_LEGACY,
            null,
            null
        )
    }
}
