package com.moloco.sdk.internal.services.proto

import android.util.Base64
import com.moloco.sdk.UserIntent

/**
 * Defines an encoder service for converting the `UserIntent` to a `String`.
 */
internal interface ProtoEncoderService {
    /**
     * Default flags give a single-line URL-safe string, usable as a query parameter without
     * escaping.
     */
    fun encodeUserAdInteractionExt(
        input: UserIntent.UserAdInteractionExt,
        flags: Int = Base64.URL_SAFE or Base64.NO_WRAP,
    ): String
}
