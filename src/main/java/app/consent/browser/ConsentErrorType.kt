package app.consent.browser

/** Why the in-app browser shows its error panel. */
enum class ConsentErrorType {
    CONNECTION_ERROR,
    HTTP_ERROR,
    SSL_ERROR,
    NO_EXTERNAL_APP_FOUND
}
