package web.device

import android.content.Context

/** Extra parameters for Google's services, taken from the app's context when a report asks. */
internal class GoogleExtraParams(val context: Context)
