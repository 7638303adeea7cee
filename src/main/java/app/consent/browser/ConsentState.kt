/*
 * Models the consent browser's screen states as a sealed hierarchy whose four flags drive loading,
 * error, retry and dismiss UI. Ready and initial states take any flags and offer shared READY and
 * INITIAL values. Both error states fix their flags and add ErrorStateInfo for the error type and
 * message.
 */
package app.consent.browser

sealed class ConsentState(
    val isLoading: Boolean,
    val isError: Boolean,
    val isRetryable: Boolean,
    val isDismissible: Boolean,
) {
    interface ErrorStateInfo {
        val errorType: ConsentErrorType
        val errorMessage: String
        val isFailed: Boolean
        val isReloading: Boolean
    }

    class ReadyState(
        isLoading: Boolean,
        isError: Boolean,
        isRetryable: Boolean,
        isDismissible: Boolean,
    ) : ConsentState(
        isLoading = isLoading,
        isError = isError,
        isRetryable = isRetryable,
        isDismissible = isDismissible,
    ) {

        companion object {
            /**
             * Idle: not loading, no error, retry and dismiss both allowed; ConsentViewModel starts
             * from this value.
             */
            val READY = ReadyState(false, false, true, true)
        }
    }

    class InitialState(
        isLoading: Boolean,
        isError: Boolean,
        isRetryable: Boolean,
        isDismissible: Boolean,
    ) : ConsentState(
        isLoading = isLoading,
        isError = isError,
        isRetryable = isRetryable,
        isDismissible = isDismissible,
    ) {

        companion object {
            /**
             * Loading, with retry and dismiss both off.
             */
            val INITIAL = InitialState(true, false, false, false)
        }
    }

    data class Error(
        override val errorType: ConsentErrorType,
        override val errorMessage: String,
    ) : ConsentState(
        isLoading = false,
        isError = true,
        isRetryable = false,
        isDismissible = false,
    ), ErrorStateInfo {
        override val isFailed: Boolean
            get() = true

        override val isReloading: Boolean
            get() = false
    }


    /**
     * Differs from Error only in being dismissible and reporting isReloading instead of isFailed.
     */
    data class ErrorReloading(
        override val errorType: ConsentErrorType,
        override val errorMessage: String,
    ) : ConsentState(
        isLoading = false,
        isError = true,
        isRetryable = false,
        isDismissible = true,
    ), ErrorStateInfo {
        override val isFailed: Boolean
            get() = false

        override val isReloading: Boolean
            get() = true
    }
}
