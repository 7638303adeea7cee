package debug

import android.content.Context
import android.content.pm.ApplicationInfo

/** Whether the app was built debuggable (its manifest's android:debuggable). */
fun isDebuggable(context: Context): Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
