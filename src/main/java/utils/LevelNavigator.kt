package utils

import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Short messages and progress while work runs, for the screens' menus. */
object LevelNavigator {
    /** The player of event [eventId] is at [level] (debug). */
    @JvmStatic
    fun setActiveLevel(context: Context, eventId: Int, level: Int) {
        progress.EventProgress(context, eventId).level = level
    }

    @JvmStatic
    fun showMessage(context: Context, @StringRes message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun showProgress(context: Context): ProgressDialog =
        ProgressDialog(context).apply { setCancelable(false); show() }

    /** Runs [work] in the background with a progress dialog shown until it ends. */
    @JvmStatic
    fun runWithProgress(context: Context, work: Completable) {
        val progress = showProgress(context)
        work.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { progress.dismiss() }
            .subscribe({}, { logging.Logger.error(it) })
    }
}
