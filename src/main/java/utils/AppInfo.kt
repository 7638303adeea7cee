package utils

import android.content.Context
import app.viewbinding.getVersionName

/** The installed app's own package facts. */
object AppInfo {
    fun getVersionName(context: Context): String = context.getVersionName()
}
