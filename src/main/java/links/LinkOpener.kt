package links

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import lanvitec.LanviTecLog

/** Opens a promo link (the store page a click leads to) in the app that handles it. */
internal object LinkOpener {
    fun open(context: Context, link: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            LanviTecLog.w("No app opens $link")
        }
    }
}
