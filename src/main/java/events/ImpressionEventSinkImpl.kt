package events

import app.impression.AdInfo
import com.lorrafen.ads.MediationSdkConfig
import com.lorrafen.analytics.event.Event
import jalritix.ImpressionEventSink

class ImpressionEventSinkImpl(override val mediator: MediationSdkConfig) : ImpressionEventSink {
    override fun logEvent(builder: Event.Builder, adInfo: AdInfo?) {
        adInfo?.fillAnalytics(builder)
    }
}
