package support

import android.app.Activity

/**
 * The in-app support desk (Zendesk) is an outside service that is not part of this build: no
 * support screen issues requests, so none is ever processed here.
 */
class ZendeskHelper private constructor() {

    /** True when [requestCode] belongs to a support screen and was handled. */
    fun processRequest(activity: Activity, requestCode: Int): Boolean = false

    companion object {
        private val instance = ZendeskHelper()

        @JvmStatic
        fun getInstance(): ZendeskHelper = instance
    }
}
