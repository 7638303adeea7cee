package com.moloco.sdk.internal.services.usertracker

/**
 * High level class which manages the user identifier.
 */
internal interface UserTrackerService {
    /**
     * Null means no identifier is available.
     */
    suspend fun getIdentifier(): String?

    suspend fun clear()
}
