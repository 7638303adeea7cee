/*
 * Wraps a string and its content type as byte-array content.
 */
package content

/**
 * Represents a text content
 */
public class TextContent(
    public val text: String,
    override val contentType: ax.d

) : OutgoingContent.ByteArrayContent() {

    /**
     * The bytes are built once, from the text and the content type's derived value or lz.b_2.b;
     * contentLength is their count.
     */
    private val bytes: ByteArray = lx.c_2.a(text, ax.e_2.a(contentType) ?: lz.b_2.b)
    override val contentLength: Long
        get() = bytes.size.toLong()

    override fun bytes(): ByteArray = bytes

    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
