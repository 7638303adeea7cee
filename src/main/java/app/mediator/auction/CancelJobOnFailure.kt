/*
 * Handler taking an optional throwable: it cancels the job, then interrupts the loader, swallowing
 * any exception the interrupt throws.
 */
package app.mediator.auction

import app.auction.AdModel
import kotlinx.coroutines.Job

public class CancelJobOnFailure(
    private val job: Job,
    private val loader: MediatorAuction<*, *>,
) : (Throwable?) -> Unit {

    override fun invoke(t: Throwable?) {
        job.cancel()
        runCatching { loader.interrupt(true, true) }
    }
}
