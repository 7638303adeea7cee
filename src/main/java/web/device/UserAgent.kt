package web.device

import com.lorrafen.core.BuildConfig

/** The agent the web module names in its reports: the core library's version. */
internal const val APP_USER_AGENT = BuildConfig.VERSION_NAME
