// Stand-in for the in-app help center (the Zendesk Support SDK and its tickets server, not served to
// this build): the player has no tickets and no unread messages, and opening it shows nothing.
package support

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class HelpCenter private constructor() {
    private val hasTickets = BehaviorSubject.createDefault(false)
    private val unreadCount = BehaviorSubject.createDefault(0)

    fun observeHasTickets(): Observable<Boolean> = hasTickets

    fun observeUnreadCount(): Observable<Int> = unreadCount

    /** Asks the server again: there is none, so the known values come again. */
    fun refresh() {
        hasTickets.onNext(hasTickets.value == true)
        unreadCount.onNext(unreadCount.value ?: 0)
    }

    @Suppress("UNUSED_PARAMETER")
    fun open(activity: Activity, requestCode: Int) {
    }

    companion object {
        private val instance = HelpCenter()

        @JvmStatic
        fun getInstance(): HelpCenter = instance
    }
}
