package support

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The in-app support desk (Zendesk) is an outside service that is not part of this build: no
 * support screen issues requests, so none is ever processed here.
 */
class ZendeskHelper private constructor() {

    /** True when [requestCode] belongs to a support screen and was handled. */
    fun processRequest(activity: Activity, requestCode: Int): Boolean = false

    private val unread = BehaviorSubject.createDefault(0)

    /** Asks the desk for new replies; without the outside service there are none. */
    fun refresh() {
        unread.onNext(unread.value ?: 0)
    }

    /** Unread support replies (the badge on the main screen's menu). */
    fun unreadCount(): Observable<Int> = unread

    companion object {
        private val instance = ZendeskHelper()

        @JvmStatic
        fun getInstance(): ZendeskHelper = instance
    }
}
