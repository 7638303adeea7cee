/*
 * Callback the intercepting web client invokes on each received resource error.
 */
package webcache

internal interface ShowErrorListener {

    fun onError()

}
