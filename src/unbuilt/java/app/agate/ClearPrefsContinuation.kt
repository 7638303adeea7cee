/*
 * Keeps the suspended state of StopAppManager.clearSharedPreferences in its mutable fields. Each
 * call to invokeSuspend stores the resumed result and calls that method again with this object as
 * the continuation.
 */
package app.agate

import android.content.Context
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ClearPrefsContinuation(
    private val stopAppManager: StopAppManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var mode: Int = 0
    
    var flags: Int = 0
    var result: Any? = null
    var prefsMap: Map<*, *>? = null
    var context: Context? = null
    var files: Array<File>? = null
    var count: Int = 0
    var file: File? = null
    var index: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.flags = this.flags or Int.MIN_VALUE
        return stopAppManager.clearSharedPreferences(null, null, null, this)
    }
}
