package com.moloco.sdk.internal

/**
 * This utility internal object holds internal constants used in the SDK.
 * */
internal object Constants {
    /**
     * General constant of "Moloco" used across SDK.
     * */
    const val MOLOCO = "Moloco"

    /**
     * General constant of "No longer used with Moloco".
     * */
    const val DEPRECATED_MOLOCO_NO_LONGER_USED = "No longer used with Moloco"

    /**
     * General constant for string "No fill".
     * */
    const val NO_FILL = "No fill"
}
