/*
 * Downloads one url into a file through the repository's campaign store and turns the outcome into
 * a cache result. A failed attempt is retried after waits of 3, 7 and 15 seconds. The last outcome
 * decides the result: a success is logged at fine level and gives success, a failure passes its
 * code on, and an exception is logged with its error and gives a failure with no code.
 */
package app.cache.lanvitec

import cache2.CacheResult
import download.DownloadResult
import java.io.File
import java.util.logging.Level
import kotlinx.coroutines.delay
import lanvitec.LanviTecLog
import web.FileRequest

internal class CacheUrlJob(
    private val repository: LanviTecCache,
    private val url: String,
    private val file: File,
) {
    suspend fun run(): CacheResult {
        // There are at most four requests, the first plus one per interval. For example, three
        // failures in a row wait 3 s, then 7 s, then 15 s before the last attempt.
        val retryIntervals = intArrayOf(3, 7, 15)
        var retryCount = 0

        var result = repository.campaignStore.sendRequest(FileRequest(url, file))
        // The loop stops at the first success or once every interval has been used. retryCount is
        // post-incremented, so it always indexes the next wait.
        while (result !is DownloadResult.Success<*> && retryCount < retryIntervals.size) {
            val wait = retryIntervals[retryCount++]
            val retryLog = LanviTecLog.log
            if (retryLog.isEnabled) {
                retryLog.logger.log(Level.CONFIG, "[Cache][Repository] Retry in $wait(s)")
            }
            // Retry intervals are given in seconds
            delay(wait * 1000L)
            result = repository.campaignStore.sendRequest(FileRequest(url, file))
        }

        val log = LanviTecLog.log
        return when (result) {
            is DownloadResult.Failure -> {
                if (log.isEnabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[Cache][Repository] Url error: ${result.code}, ${result.message}",
                    )
                }
                CacheResult.Failure(result.code)
            }
            is DownloadResult.DownloadException -> {
                if (log.isEnabled) {
                    log.logger.log(Level.WARNING, "[Cache][Repository] Url exception", result.error)
                }
                // An exception carries no response code, so the failure holds null.
                CacheResult.Failure(null)
            }
            is DownloadResult.Success<*> -> {
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[Cache][Repository] Url cached: $url to ${file.name}")
                }
                CacheResult.Success
            }
        }
    }
}
