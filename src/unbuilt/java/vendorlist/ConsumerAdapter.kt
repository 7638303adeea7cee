/*
 * Both entry points cast the callback to StringResultHandler and pass t as a nullable String; a
 * non-String t throws ClassCastException.
 */
package vendorlist

import com.google.android.gms.tasks.OnSuccessListener
import sx.f_2

class ConsumerAdapter(
    private val callback: Function1<*, Unit>
) : f_2<Any, Unit>, OnSuccessListener<Any> {

    override fun apply(t: Any) {
        callback as StringResultHandler
        callback(t as String?)
    }

    override fun onSuccess(t: Any) {
        callback as StringResultHandler
        callback(t as String?)
    }
}
