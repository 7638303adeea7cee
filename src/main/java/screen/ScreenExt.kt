package screen

import android.content.Context
import android.content.res.Configuration

fun Context.isLandscapeOrientation(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
