/*
 * Single-method callback that receives a WaterfallInfo; as a fun interface, it can be written as a
 * lambda.
 */
package app.waterfall

fun interface WaterfallListener {
    fun onWaterfallInfo(waterfallInfo: WaterfallInfo)
}
