package app.ads.banner

interface BannerEventListener {

    fun onImpression()

    /**
     * [clickTime] is the ready "time_1s" value; when null it is computed from the previous
     * click or the impression.
     */
    fun onClick(issue: Int, clickTime: String?)

    fun reportRevenue()

    fun onMisclick(duration: Long)
}
