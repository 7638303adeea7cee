/*
 * Adapts a Kotlin function to RxJava's Function, casting its result to EasyConsentState for type 0
 * and to Pair for any other type.
 */
package app.consent2

import app.consent.easy.EasyConsentState

class FunctionAdapter(private val function: (Any?) -> Any, private val type: Int) : io.reactivex.functions.Function<Any, Any> {

    override fun apply(p0: Any): Any {
        when (type) {
            0 -> {
                return function(p0) as EasyConsentState
            }
            else -> {
                return function(p0) as Pair<*, *>
            }
        }
    }

}
