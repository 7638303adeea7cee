/*
 * Models consent screen states, each fixing whether it fills the screen and can be dismissed; only
 * Error carries data, a title and a message.
 */
package consent4

internal sealed class ConsentState(
    val isFullScreen: Boolean,
    val isDismissible: Boolean,
) {

    object Default : ConsentState(
        isFullScreen = true,
        isDismissible = false,
    )

    object Dismissed : ConsentState(
        isFullScreen = false,
        isDismissible = true,
    )

    data class Error(
        val errorTitle: String,
        val errorMessage: String,
    ) : ConsentState(
        isFullScreen = false,
        isDismissible = false,
    )
}
