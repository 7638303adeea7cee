/*
 * An immutable holder for a nullable segment string, with data-class equality and copy.
 */
package properties

internal data class PropertiesConfig(
    val segment: String?
)
