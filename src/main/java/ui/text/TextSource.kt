/*
 * A contract for text that is resolved on demand against a ResourceProvider; CompositeText and
 * EmptyText implement it.
 */
package ui.text

internal interface TextSource {
    fun resolve(resourceProvider: ResourceProvider): CharSequence
}
