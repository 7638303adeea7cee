package utils

import android.app.Application
import com.lorrafen.sudoku.LorrafenApplication
import navigation.ActivityLauncher

/** Reaches the application's own services from its screens. */
object ExtraCleaner {
    /** Extras that a screen leaves for the next one; a flow that starts over clears them. */
    val extras = android.os.Bundle()

    @JvmStatic
    fun getInstance(@Suppress("UNUSED_PARAMETER") application: Application): ExtraCleaner = this

    /** A message ([EXTRA_MESSAGE], a string) that a screen leaves for the main screen. */
    const val EXTRA_MESSAGE = "extra.message"

    @JvmStatic
    fun from(@Suppress("UNUSED_PARAMETER") application: Application): ExtraCleaner = this

    fun clear() = extras.clear()

    /** Another popup had the main screen's turn: what was left is dropped. */
    fun skip() = clear()

    /** Shows what a screen left for [activity] (its message), once. */
    fun showIfNeeded(activity: android.app.Activity) {
        extras.getString(EXTRA_MESSAGE)?.let { message ->
            androidx.appcompat.app.AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
        }
        clear()
    }
    @JvmStatic
    fun getNavigator(application: Application): ActivityLauncher =
        (application as LorrafenApplication).getNavigator()
}

/** The application's navigator from any of its contexts. */
fun android.content.Context.navigator(): ActivityLauncher = ThemeUtils.getNavigator(this)
