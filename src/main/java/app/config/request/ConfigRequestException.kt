/*
 * Exception carrying an integer code and a message, compared by value.
 */
package app.config.request

internal data class ConfigRequestException(
    internal val code: Int,
    override val message: String
) : Exception()
