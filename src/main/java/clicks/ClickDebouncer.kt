package clicks

import android.view.View
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/** A view's clicks, of which only the first within each window passes (no double start). */
object ClickDebouncer {
    @JvmStatic
    fun throttledClicks(view: View, windowMs: Long): Observable<Unit> =
        Observable.create<Unit> { emitter ->
            view.setOnClickListener { emitter.onNext(Unit) }
            emitter.setCancellable { view.setOnClickListener(null) }
        }.throttleFirst(windowMs, TimeUnit.MILLISECONDS)

    @JvmStatic
    fun debounce(view: View, windowMs: Long): Observable<Unit> = throttledClicks(view, windowMs)
}
