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

    fun clear() = extras.clear()

    @JvmStatic
    fun getNavigator(application: Application): ActivityLauncher =
        (application as LorrafenApplication).getNavigator()
}

/** The application's navigator from any of its contexts. */
fun android.content.Context.navigator(): ActivityLauncher = ThemeUtils.getNavigator(this)
