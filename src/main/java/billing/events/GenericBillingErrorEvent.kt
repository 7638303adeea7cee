/*
 * Concrete BillingErrorEvent with no extra params, so callers can raise an error event under any
 * name.
 */
package billing.events

import billing3.BillingException

class GenericBillingErrorEvent : BillingErrorEvent {
    constructor(name: String, code: Int) : super(name, code)
    constructor(name: String, e: BillingException) : super(name, e)
}
