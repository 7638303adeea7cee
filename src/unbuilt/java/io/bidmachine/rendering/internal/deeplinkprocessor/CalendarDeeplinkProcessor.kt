/*
 * Turns a calendar-scheme link into a calendar insert request. canProcess picks links by scheme,
 * and processUrl parses the eventJson query parameter through mraidService, maps the parsed event
 * onto CalendarContract extras and launches a chooser. processUrl posts FAILURE to the callback
 * through ThreadUtils when no event comes out of parsing or the launch throws, and SUCCESS once
 * the start returns. The companion helper passes the intent to SafeDK click detection before
 * calling startActivity.
 */
package io.bidmachine.rendering.internal.deeplinkprocessor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import io.bidmachine.RenderLog
import io.bidmachine.iab.mraid.MraidCalendarEvent
import io.bidmachine.iab.mraid.MraidLogger
import io.bidmachine.iab.mraid.MraidService
import io.bidmachine.iab.utils.BannerCampaign
import io.bidmachine.rendering.internal.Theme
import io.bidmachine.util.CacheStateRepositoryImpl
import io.bidmachine.util.CipherState
import io.bidmachine.util.ThreadUtils

class CalendarDeeplinkProcessor(
    @JvmField val mraidService: MraidService,
    @Suppress("UNUSED_PARAMETER") theme: Theme,
) : DeeplinkProcessor {

    /**
     * Matches on the scheme alone, so host, path and query are not checked here.
     */
    override fun canProcess(uri: Uri): Boolean = "calendar" == uri.scheme

    override fun processUrl(context: Context, uri: Uri, callback: CacheStateRepositoryImpl) {
        val mraidCalendarEvent: MraidCalendarEvent? = try {
            // The query value is decoded again after getQueryParameter, and errors raised by
            // decoding or parsing are caught below, giving a null event and so FAILURE.
            val calendarJson = Uri.decode(uri.getQueryParameter("eventJson"))
            mraidService.core.parse(calendarJson)
        } catch (e: Exception) {
            MraidLogger.logError("MraidNativeFeatureUrlParser", e)
            null
        }
        // A null event, whether from the catch or from parse itself, stops here before any intent
        // is built.
        if (mraidCalendarEvent == null) {
            BannerCampaign.log(TAG, "processUrl (mraidCalendarEvent is null)", 4)
            ThreadUtils.postResult(CipherState.FAILURE, callback)
            return
        }

        // Title and begin time are always set; each optional field below is added only when it is
        // non-null.
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, mraidCalendarEvent.title)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, mraidCalendarEvent.start.time)
        mraidCalendarEvent.end?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it.time) }
        mraidCalendarEvent.description?.let { intent.putExtra(CalendarContract.Events.DESCRIPTION, it) }
        mraidCalendarEvent.location?.let { intent.putExtra(CalendarContract.Events.EVENT_LOCATION, it) }
        // Only the exact strings confirmed and cancelled map to their own states; any other
        // non-null value, such as a misspelling, becomes STATUS_TENTATIVE.
        mraidCalendarEvent.status?.let {
            intent.putExtra(
                CalendarContract.Events.STATUS,
                when (it) {
                    "confirmed" -> CalendarContract.Events.STATUS_CONFIRMED
                    "cancelled" -> CalendarContract.Events.STATUS_CANCELED
                    else -> CalendarContract.Events.STATUS_TENTATIVE
                }
            )
        }
        // Same rule as status: transparent maps to free, opaque to busy, and any other non-null
        // value to tentative.
        mraidCalendarEvent.availability?.let {
            intent.putExtra(
                CalendarContract.Events.AVAILABILITY,
                when (it) {
                    "transparent" -> CalendarContract.Events.AVAILABILITY_FREE
                    "opaque" -> CalendarContract.Events.AVAILABILITY_BUSY
                    else -> CalendarContract.Events.AVAILABILITY_TENTATIVE
                }
            )
        }
        mraidCalendarEvent.rrule?.let { intent.putExtra(CalendarContract.Events.RRULE, it) }

        // FLAG_ACTIVITY_NEW_TASK is needed because the start below goes through the application
        // context, which is not an activity.
        val chooserIntent = Intent.createChooser(intent, "").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // SUCCESS only means startActivity returned without an exception; any exception is logged
        // and reported as FAILURE.
        try {
            safedkStartActivity(context.applicationContext, chooserIntent)

            ThreadUtils.postResult(CipherState.SUCCESS, callback)

        } catch (e: Exception) {
            RenderLog.logException(e)
            ThreadUtils.postResult(CipherState.FAILURE, callback)
        }
    }

    companion object {
        private const val TAG = "MraidCalendarDeeplinkProcessor"

        // Starts the activity through the SafeDK brand-safety click detection.
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent returns silently, skipping both click detection and the start.
            if (intent == null) {
                return
            }
            // Detection runs before the start, so it still happens when startActivity then throws.
            BrandSafetyUtils.detectAdClick(intent, "io.bidmachine")
            context.startActivity(intent)
        }
    }
}
