package com.moloco.sdk.internal.services.usertracker

/**
 * Generates a new UserIdentifier.
 */
internal interface UserTrackerIdentifierGenerator {
    /**
     * Each call should return a fresh identifier; persisting it is left to the caller.
     */
    fun generate(): String
}
