package content

/**
 * @return true if this is an empty content
 */
public val OutgoingContent.isEmpty: Boolean
    get() = when (this) {
        is OutgoingContent.NoContent -> true
        // Always throws for this type.
        is OutgoingContent.DelegatingContent -> throw NullPointerException()
        else -> false
    }
