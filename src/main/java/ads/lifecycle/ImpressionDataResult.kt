/*
 * Result of showing an ad: its impression info, or Empty.
 */
package ads.lifecycle

import app.impression.AdInfo2

sealed class ImpressionDataResult {
    data class Success(val impressionData: AdInfo2) : ImpressionDataResult()
    object Empty : ImpressionDataResult()
}
