/*
 * Serializes the UserAdInteractionExt message to bytes and Base64-encodes them with the caller's
 * flags, which default to URL-safe and unwrapped.
 */
package com.moloco.sdk.internal.services.proto

import android.util.Base64
import com.moloco.sdk.UserIntent

internal class ProtoEncoderServiceImpl : ProtoEncoderService {
    override fun encodeUserAdInteractionExt(
        input: UserIntent.UserAdInteractionExt,
        flags: Int,
    ): String {
        return Base64.encodeToString(input.toByteArray(), flags)
    }
}
