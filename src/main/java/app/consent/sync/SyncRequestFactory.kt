/*
 * Turns the three ids SyncManagerImpl fetches and one attempt's request body into a deferred sync
 * call, serving as that attempt's flatMap step; settings, GPP SID and session id are read when
 * apply runs, not when the factory is built.
 */
package app.consent.sync

import com.lorrafen.consent2.sync.dto.SyncRequestDto
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.Response

/** Builds the sync request for the received identifiers and subscribes it on the io scheduler. */
internal class SyncRequestFactory(private val owner: SyncManagerImpl, private val dtoHolder: SyncRequestDto) :
    io.reactivex.functions.Function<Triple<String, String, String>, Single<Response>> {

    override fun apply(args: Triple<String, String, String>): Single<Response> {
        val (primaryId, secondaryId, easyAppId) = args
        val syncRepository = owner.syncRepository
        val dto = dtoHolder
        val gdprConsentSettings = owner.gdprConsentSettings
        val gppSid = gdprConsentSettings.gppSid
        val sessionId = owner.sessionTracker.session.id
        val cmpSdkVersion = gdprConsentSettings.cmpSdkVersion
        // Nothing is sent until subscription, and ConsentSyncRequest then receives all the values
        // gathered above.
        val request =
            Single.create(
                ConsentSyncRequest(
                    syncRepository,
                    primaryId,
                    secondaryId,
                    easyAppId,
                    cmpSdkVersion,
                    sessionId,
                    dto,
                    gppSid,
                )
            )
        // Runs the request's work on the io scheduler instead of the subscribing thread.
        return request.subscribeOn(Schedulers.io())
    }
}
