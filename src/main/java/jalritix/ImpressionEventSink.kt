package jalritix

import app.impression.AdInfo
import com.lorrafen.ads.MediationSdkConfig
import com.lorrafen.analytics.event.Event

/** Puts an ad's impression fields on the ad events; [mediator] is the mediation SDK they run through. */
interface ImpressionEventSink {
    val mediator: MediationSdkConfig

    /** Adds [adInfo]'s fields to [builder]; with no ad nothing is added. */
    fun logEvent(builder: Event.Builder, adInfo: AdInfo?)
}
