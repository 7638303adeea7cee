package tutorial

import androidx.databinding.ObservableBoolean
import logging.TutorialLogger

/**
 * The rules pages' buttons: skip shows on the first page, back from the second, next until the
 * last page, where done takes its place.
 */
class TutorialViewModel(
    private val callbacks: TutorialCallbacks,
    val isFirstStart: Boolean,
    private val logger: TutorialLogger
) {
    @JvmField val isFirstPage = ObservableBoolean(true)
    @JvmField val isLastPage = ObservableBoolean(false)

    val initialPage = 0

    private var currentPage = initialPage

    fun onPageSelected(position: Int) {
        currentPage = position
        isFirstPage.set(position == 0)
        isLastPage.set(position == callbacks.pagesCount - 1)
        logger.logPageShown(position + 1)
    }

    fun onDoneClick() = callbacks.onDone()

    fun onNextClick() = callbacks.onNext()

    fun onPrevClick() = callbacks.onPrev()

    fun onSkipClick() = callbacks.onSkip(currentPage)
}
