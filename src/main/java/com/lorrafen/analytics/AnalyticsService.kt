package com.lorrafen.analytics

import androidx.annotation.Keep

/**
 * Source retention: the annotation only marks string parameters at compile time and is absent at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@Keep
annotation class AnalyticsService {

    companion object {
        /**
         * ETS tracking service.
         */
        const val ETS = "ets"

        /**
         * Facebook tracking service.
         */
        const val FACEBOOK = "facebook"

        /**
         * Firebase tracking service.
         */
        const val FIREBASE = "firebase"

        /**
         * Adjust tracking service.
         */
        const val ADJUST = "adjust"

        /**
         * Custom tracking service.
         */
        const val CUSTOM = "custom"
    }
}
