package description

import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import ui.text.ResourceProvider
import ui.text.UiText

/** The description text of a consent list entry. */
sealed class ConsentDescription {
    /** The text as shown, its link (if any) on a line under it, tapped as its action. */
    fun resolve(resourceProvider: ResourceProvider): CharSequence = when (this) {
        is TextDescription -> {
            val link = (linkTitle as? DescriptionLink.ActionLink)
                ?.let { UiText.Link(it.stringResId, it.action).resolve(resourceProvider) }
            val text = listOfNotNull(resourceProvider.getString(stringResId), link).joinToString("\n")
            HtmlCompat.fromHtml(text.replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
        }
    }
}

/** A description from a string resource, with an optional link under it. */
class TextDescription(
    @StringRes val stringResId: Int,
    val linkTitle: DescriptionLink? = null
) : ConsentDescription()

/** A link under a description. */
sealed class DescriptionLink {
    /** A link that runs the consent screens' [action] (a LinkAction name). */
    class ActionLink(@StringRes val stringResId: Int, val action: String) : DescriptionLink()
}
