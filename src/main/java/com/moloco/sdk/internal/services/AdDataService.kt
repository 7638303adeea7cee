/*
 * Contract for synchronously fetching advertising data as an AdData result.
 */
package com.moloco.sdk.internal.services

interface AdDataService {
    fun advertisingData(): AdData
}
