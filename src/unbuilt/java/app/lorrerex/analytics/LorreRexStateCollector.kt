package app.lorrerex.analytics

internal class LorreRexStateCollector(private val feature: LorreRexFeature) {

    // 101 and 103 resume the delay-click timer while the banner is visible, 102 and 104 pause it
    suspend fun collect(value: Int) {
        // Unknown session event values fall through and leave the timer as it is.
        when (value) {
            101, 103 -> {
                if (feature.bannerVisibility.visibility) {
                    // Without a timer there is nothing to resume, so the collector returns
                    // quietly.
                    val timer = feature.timer ?: return
                    timer.start()
                }
            }

            102, 104 -> {
                val timer = feature.timer ?: return
                timer.stop()
            }
        }
    }
}
