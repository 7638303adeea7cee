package adapters

import com.inmobi.media.E3
import com.inmobi.media.N2
import consent.applies.ConsentRegion

/** Shared function object; [type] selects which body runs. */
class RegionConsumer(@JvmField val type: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (type) {
        0 -> E3.a(arg as N2)
        else -> {
            // The cast only checks the type; the region itself is ignored and Unit is returned.
            arg as ConsentRegion
            Unit
        }
    }
}
