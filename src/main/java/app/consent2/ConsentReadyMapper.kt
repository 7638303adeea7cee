/*
 * Maps a Unit signal to whether the manager's eprivacyConsent reports an EU region.
 */
package app.consent2

internal class ConsentReadyMapper(private val manager: ConsentManagerImpl) : Function1<Unit, Boolean> {

    override fun invoke(p1: Unit): Boolean {
        with(manager) {
            return eprivacyConsent.isEuRegion()
        }
    }
}
