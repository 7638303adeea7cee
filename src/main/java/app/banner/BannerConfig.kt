/*
 * Holds the Context that BannerHeightController passes to Google adaptive size lookups; it must be
 * set before sizing runs.
 */
package app.banner

import android.content.Context

class BannerConfig internal constructor() {

    internal lateinit var context: Context
}
