package utils

import android.content.Context
import android.content.Intent

/** Opens the main screen's daily challenges tab on the month of a day (dd-MM-yyyy). */
object DcCalendarLauncher {
    private const val MAIN = "com.lorrafen.sudoku.gui.dc.DcActivityPhone"

    fun launch(context: Context, date: String) {
        val intent = Intent().setClassName(context, MAIN).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        GameIntents.setTabIndex(intent, 1)
        GameIntents.setDate(intent, date)
        context.startActivity(intent)
    }
}
