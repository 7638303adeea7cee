/*
 * Invokes the wrapped function on t and casts its result to Pair<String, VendorListData>.
 */
package vendorlist

import androidx.compose.material.k6_2
import sx.f_2

class ResultMapper2(
    private val function: k6_2
) : f_2<Any, Any> {

    override fun apply(t: Any): Any {
        return function.invoke(t) as Pair<String, VendorListData>
    }
}
