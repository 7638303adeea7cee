package consent.applies

import app.agate2.AGateAction
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The `/applies` answer: the region and the flags that the consent server sends in headers. */
class AppliesResponseTest {
    private fun response(vararg headers: Pair<String, String>): Response {
        val builder = Response.Builder()
            .request(Request.Builder().url("http://127.0.0.1/api/v3/applies").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .header("X-Easy-Vendor-List-Version", "48")
        headers.forEach { (name, value) -> builder.header(name, value) }
        return builder.build()
    }

    @Test
    fun gdprForceClearsPostForceInTheEu() {
        val data = AppliesDependencies.parseAppliesResponse(
            response("X-Easy-Applies" to "1", "X-Easy-Post-Force" to "1", "X-Easy-GDPR-Force" to "1")
        )
        assertEquals(ConsentRegion.EU, data.region)
        assertEquals(48, data.gdprVendorListVersion)
        assertTrue(data.easyGdprForce)
        assertFalse(data.easyPostForce)
    }

    @Test
    fun regionsAndOptInForce() {
        val us = AppliesDependencies.parseAppliesResponse(response("X-Easy-Applies" to "2", "X-Easy-Optin-Force" to "1"))
        assertEquals(ConsentRegion.US_CA, us.region)
        assertTrue(us.easyOptInForce)
        assertEquals(ConsentRegion.OPT_IN, AppliesDependencies.parseAppliesResponse(response("X-Easy-Applies" to "3")).region)
        assertEquals(ConsentRegion.UNKNOWN, AppliesDependencies.parseAppliesResponse(response("X-Easy-Applies" to "9")).region)
    }

    @Test
    fun ageGateRangesNeedTheFlagAndAWellFormedHeader() {
        val on = AppliesDependencies.parseAppliesResponse(
            response("X-Easy-Applies" to "0", "X-Easy-Agate" to "1", "X-Easy-A-Range" to "2;20:3;10:1")
        )
        assertTrue(on.easyAgate.isEnabled)
        assertEquals(listOf(10, 20), on.easyAgate.rangeConfig.ranges.map { it.upperBound })
        assertEquals(AGateAction.BLOCKED, on.easyAgate.rangeConfig.ranges[0].action)
        assertEquals(AGateAction.BASIC, on.easyAgate.rangeConfig.defaultAction)

        val malformed = AppliesDependencies.parseAppliesResponse(
            response("X-Easy-Applies" to "0", "X-Easy-Agate" to "1", "X-Easy-A-Range" to "2;x")
        )
        assertFalse(malformed.easyAgate.isEnabled)
    }
}
