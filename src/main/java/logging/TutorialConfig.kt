package logging

import analytics.AnalyticsParams
import events.AnalyticsEvent
import tutorial.PageProvider

/** The rules pages' report to analytics; [firstStart] when they open by themselves on a first start. */
class TutorialConfig(private val firstStart: Boolean, private val pageProvider: PageProvider) : TutorialLogger {

    private fun send(name: String, page: Int? = null, extra: Pair<String, Any?>? = null) =
        AnalyticsEvent(name).send { builder ->
            builder.put(FIRST_START, firstStart).put(PAGES, pageProvider.size)
            page?.let { builder.put(PAGE, it) }
            extra?.let { builder.put(it.first, it.second) }
        }

    override fun logOpen() = send("tutorial_open")

    override fun logPageShown(page: Int) = send("tutorial_page_show", page)

    override fun logBack(page: Int) = send("tutorial_back", page + 1)

    override fun logDone() = send("tutorial_done")

    override fun logSkip(page: Int) = send("tutorial_skip", page + 1)

    override fun logClose() = send("tutorial_close")

    override fun logTutorialClosed(startTime: Long, page: Int) =
        send("tutorial_closed", page + 1, AnalyticsParams.time_s to (System.currentTimeMillis() - startTime) / 1000)

    private companion object {
        const val FIRST_START = "first_start"
        const val PAGES = "pages"
        const val PAGE = "page"
    }
}
