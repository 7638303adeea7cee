/*
 * Obtains the Adjust device identifier and throws while it is unavailable. When Adjust reports
 * itself disabled, it reads Adjust's private activity state by reflection to tell a GDPR-forgotten
 * device from one that is merely not ready. A forgotten device gets the base id value and sets
 * gdprForgottenState; a device that is not ready throws.
 */
package identification2

import android.app.Application
import android.content.Context
import app.adjust.AdidReadListener
import app.adjust.IsEnabledListener
import app.utils.awaitWithRule
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.ActivityState
import com.adjust.sdk.Adjust
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AdjustLimitedAccessId(
    application: Application
) : BaseLimitedAccessId(
    tag = "AdjustId"
) {

    private val contextRef = WeakReference<Context>(application)

    /**
     * Cached after the first reflective lookup. It stays null if the field holds no
     * ActivityHandler, and later checks then treat the device as not forgotten.
     */
    private var activityHandler: ActivityHandler? = null

    private val gdprForgottenFlow = MutableStateFlow(
        false
    )
    val gdprForgottenState = gdprForgottenFlow.asStateFlow()

    override suspend fun getId(): String {

        // Once initialized but not accessible, it returns the base id without querying Adjust.
        if (initialized.get() && !accessible.get()) {
            CFine { "$tag access blocked, using empty id" }
            return id
        }

        val context = contextRef.get() ?: throw RuntimeException("Missed Context")

        // Waits on the isEnabled callback with the delays 1, 2 and 5 passed to awaitWithRule. Any
        // result other than true, including null, takes the disabled branch.
        val isEnabled = awaitWithRule(
            *longArrayOf(
                1, 2, 5
            ),
            ruler = true,
        ) {
            suspendCancellableCoroutine { cont ->
                Adjust.isEnabled(context, IsEnabledListener(cont))
            }
        }

        if (isEnabled != true) {

            if (activityHandler == null) {
                val defaultInstance = Adjust.getDefaultInstance()
                val field = defaultInstance::class.java.getDeclaredField("activityHandler")
                field.isAccessible = true

                activityHandler = field.get(defaultInstance) as? ActivityHandler
            }

            val isGdprForgotten = activityHandler?.let { handler ->
                try {
                    val field = ActivityState::class.java.getDeclaredField("isGdprForgotten")
                    field.isAccessible = true

                    // Any reflection failure counts as not forgotten, which leads to the not-ready
                    // throw below.
                    field.getBoolean(handler.activityState)
                } catch (exception: Exception) {
                    false
                }
            } ?: false

            if (isGdprForgotten) {
                gdprForgottenFlow.value = true
                CConfig { "$tag: isGdprForgotten state detected, returning empty id" }
                return id
            }

            throw Throwable("$tag not ready: adjust is not enabled")
        }

        val adjustId = suspendCancellableCoroutine { cont ->
            Adjust.getAdid(AdidReadListener(cont))
        }

        if (adjustId.isNullOrEmpty()) {
            throw Throwable("$tag not ready")
        }

        return adjustId
    }
}
