/*
 * A sealed set of values that CompositeText resolves into its placeholders.
 */
package ui.text

import androidx.annotation.StringRes
import app.consent.ui.ValueSupplier

sealed class UiText {

    internal abstract fun resolve(resourceProvider: ResourceProvider): String

    data class Link(@StringRes private val titleId: Int, private val actionName: String) :
        UiText() {

        override fun resolve(resourceProvider: ResourceProvider): String {
            val linkTitle = resourceProvider.getString(titleId)

            return buildString {
                append("<a href=\"action://$actionName\">")
                append(linkTitle)
                append("</a>")
            }
        }
    }

    data class Dynamic(private val valueProvider: ValueSupplier) : UiText() {

        /**
         * Calls the supplier on every resolve, so the text reflects its value at that moment and
         * is never cached.
         */
        override fun resolve(resourceProvider: ResourceProvider): String {
            return valueProvider.invoke()
        }
    }
}
