package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/**
 * Composable singletons used in Rating.kt.
 *
 * This object is used to store the composable functions that are used in the Rating component.
 * These functions are used to display different styles of ratings.
 */
internal object ComposableSingletonsRatingKt {
    // Small, medium and regular ratings stacked in a column, each followed by a spacer.
    internal var `lambda-1`: @Composable () -> Unit = {
        Column {
            // Each entry gets a different onClick: one closure, null, and a second closure. The
            // three rating sizes are shown in one column for comparison.
            RatingSmall(rating = 3, maxRating = 5, onClick = ComposableSingletonsRatingKtClosure1x1x1)
            SpacerS()
            RatingMedium(rating = 6, maxRating = 4, onClick = null)
            SpacerS()
            // SpacerS after the last entry also leaves a gap below the column.
            Rating(rating = -1, maxRating = 6, onClick = ComposableSingletonsRatingKtClosure1x1x2)
            SpacerS()
        }
    }
}
