/*
 * Builds the analytics list from every AnalyticsData value and, during construction, signals
 * through a MaybeSubject whether the stored list version had to be initialized, logging the
 * outcome either way.
 */
package consent.analytics

import app.consent.privacy.ConsentSettings
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.module.ConsentModule
import java.util.logging.Level
import io.reactivex.subjects.MaybeSubject

/**
 * Loads the analytics list info.
 */
class AnalyticsListInfoLoader(
    settings: ConsentSettings
) {

    /**
     * Succeeds when the stored version was negative and was reset to zero, and completes empty
     * otherwise; if an exception is thrown first, the constructor leaves it unresolved.
     */
    val resultChannel = MaybeSubject.create<Unit>()

    val analyticsList: List<AnalyticsData> = AnalyticsData.values().toList()

    init {
        try {
            if (settings.getAnalyticsListVersion().get() < 0) {
                settings.getAnalyticsListVersion().set(0)
                resultChannel.onSuccess(Unit)
            } else {
                resultChannel.onComplete()
            }

            ConsentModule.log(Level.CONFIG) {
                "Ads analytics list info extracted, " +
                        "version=${0}, " +
                        "bool analytics count=${analyticsList.size}, "
            }
        } catch (e: Throwable) {
            ConsentModule.log(Level.SEVERE) { "Can't extract ads analytics list info: ${e.message}" }
        }
    }
}
