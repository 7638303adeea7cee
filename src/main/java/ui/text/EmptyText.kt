/*
 * A text source that always resolves to an empty string without touching the resource provider.
 */
package ui.text

internal class EmptyText : TextSource {
    override fun resolve(resourceProvider: ResourceProvider): CharSequence {
        return ""
    }
}
