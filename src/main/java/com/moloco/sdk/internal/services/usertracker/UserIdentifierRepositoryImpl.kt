/*
 * Reads, stores and removes the user identifier under one fixed key in DataStoreService, so get
 * returns null until persist is called and again after clear.
 */
package com.moloco.sdk.internal.services.usertracker

import com.moloco.sdk.internal.services.DataStoreService

internal class UserIdentifierRepositoryImpl(
    private val dataStoreService: DataStoreService,
) : UserIdentifierRepository {

    override suspend fun get(): String? {
        return dataStoreService.getString(USER_IDENTIFIER_KEY)
    }

    override suspend fun persist(id: String) {
        dataStoreService.set(USER_IDENTIFIER_KEY, id)
    }

    override suspend fun clear() {
        dataStoreService.removeString(USER_IDENTIFIER_KEY)
    }
}
