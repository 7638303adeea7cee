package description

import androidx.annotation.StringRes

/** The description text of a consent list entry. */
sealed class ConsentDescription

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
