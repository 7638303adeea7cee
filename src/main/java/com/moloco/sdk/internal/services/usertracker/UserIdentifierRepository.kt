package com.moloco.sdk.internal.services.usertracker

/**
 * Data key for the user identifier.
 */
internal const val USER_IDENTIFIER_KEY = "com.moloco.sdk.mref"

/**
 * A repository to manage the user identifier.
 */
internal interface UserIdentifierRepository {
    /**
     * Get the user identifier.
     * Returns null if there is no identifier.
     */
    suspend fun get(): String?

    /**
     * Persist the generated user identifier.
     */
    suspend fun persist(id: String)

    /**
     * Clear the user identifier.
     */
    suspend fun clear()
}
