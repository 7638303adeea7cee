package com.moloco.sdk.internal.services.usertracker

import java.util.UUID

/**
 * Generates a new UserIdentifier using [UUID].
 */
internal class UUIDUserIdentifierGenerator : UserTrackerIdentifierGenerator {
    /**
     * Returns a random version 4 UUID in its 36-character hyphenated form.
     */
    override fun generate(): String {
        return UUID.randomUUID().toString()
    }
}
