package download

/** What one download gave: the value the request made of a response, an HTTP failure, or the exception that stopped it. */
sealed class DownloadResult<out T> {
    class Success<T>(val code: Int, val value: T) : DownloadResult<T>()
    class Failure(val code: Int, val message: String) : DownloadResult<Nothing>()
    class DownloadException(val error: Throwable) : DownloadResult<Nothing>()
}
