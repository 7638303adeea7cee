package utils

import android.app.Application
import com.lorrafen.sudoku.LorrafenApplication
import navigation.ActivityLauncher

/** Reaches the application's own services from its screens. */
object ExtraCleaner {
    @JvmStatic
    fun getNavigator(application: Application): ActivityLauncher =
        (application as LorrafenApplication).getNavigator()
}

/** The application's navigator from any of its contexts. */
fun android.content.Context.navigator(): ActivityLauncher = ThemeUtils.getNavigator(this)
