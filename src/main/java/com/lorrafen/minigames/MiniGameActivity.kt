/*
 * Hosts a MiniGameDialog that receives the URL passed in the intent, locks phones to portrait, and
 * watches connectivity while started. onCreate reads the intent extras and must run before
 * onStart, which uses connectionManager. For each false value from observeConnected, onStart's
 * collection sends MiniGameEvent(105) and shows an alert built from the intent's texts. onStop
 * cancels that collection, and onDestroy cancels the scope itself.
 */
package com.lorrafen.minigames

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.viewbinding.isGone
import app.viewbinding.isTablet
import flow.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import minigame.AlertActionClickListener
import minigame.MiniGameEvent
import network2.ConnectionManager

public class MiniGameActivity : AppCompatActivity() {

    //region Initialize
    private val scope = CoroutineScope(SupervisorJob() + AppDispatchers.defaultDispatcher)

    private lateinit var miniGameDialog: MiniGameDialog
    private var alertTitle = ""
    private var alertMessage = ""
    private var alertAction = ""

    private lateinit var connectionManager: ConnectionManager

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        connectionManager = ConnectionManager.getOrCreate(application)

        //Check if the dialog is already created
        miniGameDialog = (supportFragmentManager.findFragmentByTag(TAG_DIALOG) as? MiniGameDialog) ?: MiniGameDialog()

        val url = intent.getStringExtra("URL") ?: ""

        alertTitle = intent.getStringExtra("alertTitle") ?: ""
        alertMessage = intent.getStringExtra("alertMessage") ?: ""
        alertAction = intent.getStringExtra("alertAction") ?: ""

        //Phones can not start in the landscape orientation
        if (!isTablet) {
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }

        //If the dialog is created just first time, set the url
        if (miniGameDialog.arguments == null) {
            miniGameDialog.arguments = Bundle().apply {
                putString("URL", url)
            }
        } else {
            // A restored dialog already has arguments, so only its URL is replaced with the value
            // from the current intent.
            miniGameDialog.arguments?.putString("URL", url)
        }

        //Don't show dialog if savedInstanceState is not null
        if (savedInstanceState == null) {
            miniGameDialog.show(supportFragmentManager, TAG_DIALOG)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        scope.cancel()
    }

    override fun onStart() {
        super.onStart()

        connectionManager.observeConnected()
            .let { FilteredConnectionFlow(it) }
            .onEach {
                MiniGamesPlugin.events.accept(MiniGameEvent(105))
                // The scope runs on the default dispatcher, so the dialog is posted to the UI
                // thread.
                runOnUiThread { showConnectionErrorDialog() }
            }
            .launchIn(scope)
    }

    override fun onStop() {
        super.onStop()

        // Cancelling the children rather than the scope leaves the scope usable for the next
        // onStart.
        scope.coroutineContext.cancelChildren()
    }

    internal fun showConnectionErrorDialog() {
        if (isGone) {
            return
        }

        AlertDialog.Builder(this).apply {
            setTitle(alertTitle)
            setMessage(alertMessage)
            setPositiveButton(alertAction, AlertActionClickListener(this@MiniGameActivity))
        }.create().show()
    }

    private companion object {
        const val TAG_DIALOG = "TAG_DIALOG"
    }
}
