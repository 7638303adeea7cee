package io.bidmachine.iab.mraid

/**
 * Lazily formats the message with its arguments.
 */
internal class FormatArgsMessageCopy(private val message: String?, private vararg val args: Any?) :
    () -> Any? {
    /**
     * Same as FormatArgsMessage, but args are taken as a vararg rather than an array.
     */
    override fun invoke(): Any {
        return String.format(message ?: "", *args)
    }
}
