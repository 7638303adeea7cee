package sdk

import android.content.Context
import app.ets.RequestSender
import app.viewmodel.EtsHttpSender
import network2.ConnectionManager

/** The instant ETS tracker's pieces: its sender to the ETS server under the app's id. */
internal class EtsComponent(private val context: Context, private val appId: String) {

    fun requestSender(): RequestSender = EtsHttpSender(appId, ConnectionManager.getOrCreate(context))
}
