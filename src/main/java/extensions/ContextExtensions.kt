package extensions

import android.content.Context
import com.lorrafen.sudoku.LorrafenApplication
import navigation.ActivityLauncher

/** The program's navigator, which the application hands out. */
fun Context.activityLauncher(): ActivityLauncher = (applicationContext as LorrafenApplication).getNavigator()
