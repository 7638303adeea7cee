/*
 * Sealed key for one part of a campaign's cached resources.
 */
package app.lanvitec.cache

internal sealed interface CachePart {
    val name: String

    object Common : CachePart {
        override val name: String = "common"
    }

}
