/*
 * Turns billing result codes into an exception that carries the numeric code. Factory builds
 * instances either from a code, which picks a readable message, or from any throwable.
 */
package billing3

class BillingException(
    val code: Int,
    message: String?
) : Exception(message) {

    /**
     * Exception creator.
     */
    object Factory {

        fun fromCode(code: Int): BillingException {
            // Unlisted codes such as 9, 10, 11, anything below -3 or anything above 12 still keep
            // their code but get the message "unknown".
            val text = when (code) {
                -3 -> "The request has reached the maximum timeout before Google Play responds"
                -2 -> "Requested feature is not supported by Play Store on the current device"
                -1 -> "Play Store service is not connected now - potentially transient state"
                SUCCESS_CODE -> "Success"
                1 -> "User pressed back or canceled a dialog"
                2 -> "Network connection is down"
                3 -> "Billing API version is not supported for the type requested"
                4 -> "Requested product is not available for purchase"
                5 -> "Developer error"
                6 -> "Fatal error during the API action"
                7 -> "Failure to purchase since item is already owned"
                8 -> "Failure to consume since item is not owned"
                12 -> "A network error occurred during the operation"
                else -> "unknown"
            }
            return BillingException(code, text)
        }

        fun fromThrowable(throwable: Throwable): BillingException {
            // An existing BillingException is returned unchanged, so passing it through again
            // never alters its code; any other throwable becomes code 5 and keeps only its
            // message.
            return if (throwable is BillingException) {
                throwable
            } else {
                BillingException(5, throwable.message)
            }
        }
    }

    /**
     * Prints only the code, not the message.
     */
    override fun toString(): String = "BillingException{code=$code}"

    companion object {
        const val SUCCESS_CODE = 0
    }
}
