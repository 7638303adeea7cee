package app.settings

import android.content.Context

/** The billing module's settings: the context it runs in and the app's key for its purchases. */
internal class AppSettings(
    val context: Context,
    val sdkKey: String,
)
