package io.bidmachine.iab.mraid

/**
 * Lazily formats the message with its arguments.
 */
internal class FormatArgsMessage(private val message: String?, private val args: Array<out Any?>) :
    () -> Any? {
    /**
     * A null message yields an empty string rather than throwing.
     */
    override fun invoke(): Any {
        return String.format(message ?: "", *args)
    }
}
