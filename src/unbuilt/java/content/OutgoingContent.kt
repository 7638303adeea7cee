/*
 * Defines the base type for outgoing content and its variants: read from a channel, write out,
 * plain bytes, or nothing. By default, length and type are null and headers come from ax.f_2.c.
 */
package content

import io.ktor.utils.io.j

public abstract class OutgoingContent {

    /**
     * The isEmpty extension returns true only for this subtype, which adds no members.
     */
    public abstract class NoContent : OutgoingContent()

    public abstract class ReadChannelContent : OutgoingContent() {
        public abstract fun readFrom(): j
    }

    public abstract class WriteChannelContent : OutgoingContent() {
        public abstract fun writeTo(): Any?
    }

    public abstract class ByteArrayContent : OutgoingContent() {
        public abstract fun bytes(): ByteArray
    }

    /**
     * Because these overrides are final, subclasses cannot replace the throwing getters.
     */
    public abstract class DelegatingContent : OutgoingContent() {
        // These accessors always throw.
        final override val contentLength: Long? get() = throw NullPointerException()

        final override val contentType: ax.d? get() = throw NullPointerException()

        final override val headers: ax.l get() = throw NullPointerException()
    }

    /**
     * Content length if known
     */
    public open val contentLength: Long? get() = null

    /**
     * Content type of the content if known
     */
    public open val contentType: ax.d? get() = null

    public open val headers: ax.l get() = ax.f_2.c
}
