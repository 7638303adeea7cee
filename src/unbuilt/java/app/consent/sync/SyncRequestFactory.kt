package app.consent.sync

import com.lorrafen.consent2.sync.dto.SyncRequestDto
import consent.lat.FunctionConsumer
import preferences.OptionValue

/** Builds the sync request for the received identifiers and subscribes it on the io scheduler. */
class SyncRequestFactory(private val owner: SyncManagerImpl, private val dtoHolder: OptionValue) :
    (Triple<String, String, String>) -> Any {

    /**
     * Each call builds a new request from the current settings, session id and held DTO.
     */
    override fun invoke(args: Triple<String, String, String>): Any {
        val (primaryId, secondaryId, easyAppId) = args
        val syncRepository = owner.syncRepository
        // The held value must be a SyncRequestDto or the cast throws before any request is built.
        val dto = dtoHolder.value as SyncRequestDto
        val gdprConsentSettings = owner.gdprConsentSettings
        val gppSid = gdprConsentSettings.gppSid
        val sessionId = owner.sessionTracker.session.id
        val cmpSdkVersion = gdprConsentSettings.cmpSdkVersion
        val request =
            cy.a_2(
                SyncRequestSource(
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
        // Failures go to a consumer built on the sync repository, so the error path stays separate
        // from the returned request.
        val onError = FunctionConsumer(com.moloco.sdk.internal.publisher.h0_2(syncRepository, 1), 1)
        // Subscription is moved onto the io scheduler; the request itself runs only when
        // subscribed.
        return cy.h_2(request, onError).c(ky.a_2.c)
    }
}
