package analytics.consent2

import analytics.fairfax3.UuidProvider
import android.app.Application
import app.consent2.TcfConsentString
import app.network.AttributionApi
import consent.storage.ConsentStorage
import consent8.ConsentState
import domain.EventPayload
import errors.ApiException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import model.SendResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** FairFax's consent updates: what is sent, what a refusal or a failed send leaves queued, what is kept over a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentStateMachineTest {

    private val app = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val sent = mutableListOf<Pair<String, String?>>()
    private var answer: Throwable? = null
    private val server = object : AttributionApi {
        override suspend fun reportAttribution(eventName: String, consentString: String?, timestamp: Long, userId: String): Result<Unit> {
            sent += eventName to consentString
            return answer?.let { Result.failure(it) } ?: Result.success(Unit)
        }
        override suspend fun reportExclusions(events: List<EventPayload>) = SendResponse(emptySet(), null)
    }

    private fun machine(storage: ConsentStorage = ConsentStorage(app, scope)) = ConsentStateMachine(
        scope, storage, UuidProvider(storage), { server }, MutableStateFlow(ConsentState.PENDING),
        flowOf(TcfConsentString(true, "CPdeny", true)), emptyFlow()
    )

    private fun ConsentStateMachine.consent(state: ConsentState, tcf: String?) = runBlocking {
        process(ConsentEvent.ConsentStringChanged(TcfConsentString(true, tcf, true), 1L, "u"))
        process(ConsentEvent.ConsentStateChanged(state, 2L, "u"))
    }

    @Test
    fun aGrantWithItsConsentStringIsSentOnceAndNotAgainForTheSameString() {
        val machine = machine()
        machine.consent(ConsentState.GRANTED, "CPgrant")
        assertEquals(listOf("granted" to "CPgrant"), sent)
        assertEquals(emptyList<Any>(), machine.stateFlow.value.queue)
        runBlocking { machine.process(ConsentEvent.ConsentStringChanged(TcfConsentString(true, "CPgrant", true), 3L, "u")) }
        assertEquals(1, sent.size)
    }

    @Test
    fun aFailedSendStaysQueuedOverARestartAndARefusedOneIsDropped() {
        val storage = ConsentStorage(app, scope)
        answer = IOException("offline")
        machine(storage).consent(ConsentState.DENIED, "CPdeny")
        assertEquals(listOf("rejected"), storage.getAllConsentStates().queue.map { it.status })

        // at the next start the kept update is sent again; the server refuses it
        answer = ApiException("HTTP 400")
        startConsentUpdates(scope, machine(storage))
        assertEquals(listOf("rejected" to "CPdeny", "rejected" to "CPdeny"), sent)
        assertEquals(emptyList<Any>(), storage.getAllConsentStates().queue)
    }
}
