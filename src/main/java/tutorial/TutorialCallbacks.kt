package tutorial

/** The rules pages' host: what the page buttons ask of it. */
interface TutorialCallbacks {
    val pagesCount: Int

    fun onDone()

    fun onNext()

    fun onPrev()

    fun onSkip(currentPage: Int)
}
