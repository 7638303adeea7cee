// Stand-in for the Moloco SDK's log switch (not served to this build): keeps what it is given.
package com.moloco.sdk.internal

object MolocoLogger {

    private var enabled: Boolean = false

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
