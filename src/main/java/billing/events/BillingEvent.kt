/*
 * Base for named billing events that carry string params, which subclass constructors fill in.
 */
package billing.events

import java.util.HashMap

abstract class BillingEvent internal constructor(val name: String) {
    val params = HashMap<String, String>()

    final override fun toString() = "BillingEvent{name='$name', params=$params}"
}
