package com.moloco.sdk.internal.services

internal interface DataStoreService {
    /**
     * Generic functions that can be used for any type
     */
    suspend fun <T : Any> set(key: String, newValue: T?)

    /**
     * Specific functions that size primitives when necessary
     */
    suspend fun getBoolean(key: String): Boolean?
    suspend fun removeBoolean(key: String)

    /**
     * Each getter returns null when no value of that type is stored under the key.
     */
    suspend fun getInt(key: String): Int?
    suspend fun removeInt(key: String)

    suspend fun getDouble(key: String): Double?
    suspend fun removeDouble(key: String)
    suspend fun getFloat(key: String): Float?
    suspend fun removeFloat(key: String)

    suspend fun getLong(key: String): Long?
    suspend fun removeLong(key: String)

    suspend fun getString(key: String): String?
    suspend fun removeString(key: String)
}
