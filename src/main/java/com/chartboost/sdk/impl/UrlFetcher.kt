/*
 * Declares fetching a URL's bytes as a Result, either once through a suspending call or as a Flow;
 * the one-argument fetch passes a timeout of -1.
 */
package com.chartboost.sdk.impl

import kotlinx.coroutines.flow.Flow
import java.net.MalformedURLException
import java.net.URL

interface UrlFetcher {

    @Throws(MalformedURLException::class)
    suspend fun fetch(url: URL) = fetch(url,-1)
    @Throws(MalformedURLException::class)
    suspend fun fetch(url: URL, timeout: Long): Result<ByteArray>

    fun request(url: URL): Flow<Result<ByteArray>>

}
