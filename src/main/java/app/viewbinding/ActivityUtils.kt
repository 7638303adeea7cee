/*
 * Treats an activity as gone once it is destroyed or already finishing.
 */
package app.viewbinding

import android.app.Activity

internal val Activity.isGone: Boolean
    get() = isDestroyed || isFinishing
