package activities

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity a view's context belongs to, through its wrappers. */
tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** Whether the activity is going away: finishing or already destroyed. */
fun Activity.isFinishingOrDestroyed(): Boolean = isFinishing || isDestroyed
