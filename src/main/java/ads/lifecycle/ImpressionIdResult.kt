/*
 * Result of an impression id request: the id, or Empty.
 */
package ads.lifecycle

import app.impression.ImpressionId

sealed class ImpressionIdResult {
    object Empty : ImpressionIdResult()
    data class Success(val impressionId: ImpressionId) : ImpressionIdResult()
}
