/*
 * Adapter whose behaviour depends on kind. Kind 0 treats the value as an error and returns the
 * Completable from VendorListTimeoutHandler. Other kinds run the mapper on the value and cast the
 * result to AppliesData.
 */
package vendorlist

import androidx.compose.animation.core.z0_2
import consent.applies.AppliesData

class ResultMapper(
    private val mapper: Function1<*, *>,
    private val kind: Int
) : sx.f_2<Any, Any> {

    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> {
                val throwable = value as Throwable
                val mapper = mapper as VendorListTimeoutHandler
                mapper.invoke(throwable)
            }
            else -> {
                val mapper = mapper as z0_2
                mapper.invoke(value) as AppliesData
            }
        }
    }
}
