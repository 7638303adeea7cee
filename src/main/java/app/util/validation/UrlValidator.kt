package app.util.validation

import android.util.Patterns

/**
 * Validates URLs using Android's built-in [Patterns.WEB_URL].
 */
internal object UrlValidator {

    /**
     * Validates all URLs and returns the same non-null list.
     * Returns an empty list when [urls] is null.
     *
     * @throws IllegalArgumentException when any URL is malformed
     */
    fun validateUrls(url: String, urls: List<String>?): List<String> {
        // A null list passes and yields an empty list; an empty list is returned as it is.
        if (urls != null) {
            for (item in urls) {
                // The first URL not fully matching WEB_URL throws IllegalArgumentException, so no
                // partial result is returned.
                require(Patterns.WEB_URL.matcher(item).matches()) {
                    url + item
                }
            }
            // The same list instance is returned, not a copy.
            return urls
        }
        return emptyList()
    }
}
