package app.data.model

import admob.LoadErrorMapper
import app.inmobi.InMobiStatusMapper
import applovin.toAdError
import bidmachine2.BidMachineErrorMapper
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxErrorCode
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.google.android.gms.ads.LoadAdError
import com.inmobi.ads.InMobiAdRequestStatus
import io.bidmachine.utils.BMError
import miterix.MiterixErrorMapper
import org.junit.Assert.assertEquals
import org.junit.Test

/** Each network's SDK load error as the bid result reports it: the error mappers' branches. */
class NetworkErrorMappingTest {

    @Test
    fun adMobCodes() {
        fun map(code: Int) = LoadErrorMapper.toAdError(LoadAdError(code, "", "com.google.android.gms.ads"))
        assertEquals(AdErrorType.INTERNAL_ERROR, map(0))
        assertEquals(AdErrorType.NETWORK_ERROR, map(2))
        assertEquals(AdErrorType.NO_FILL, map(3))
        assertEquals(AdErrorType.NO_FILL, map(9))
        assertEquals(AdErrorType.UNKNOWN_SDK_ERROR, map(8))
    }

    @Test
    fun maxCodes() {
        fun map(code: Int) = toAdError(object : MaxError {
            override fun getCode() = code
            override fun getMessage() = ""
            override fun getMediatedNetworkErrorCode() = 0
            override fun getMediatedNetworkErrorMessage() = ""
            override fun getWaterfall(): MaxAdWaterfallInfo? = null
        })
        assertEquals(AdErrorType.NO_FILL, map(MaxErrorCode.NO_FILL))
        assertEquals(AdErrorType.NETWORK_ERROR, map(MaxErrorCode.NETWORK_TIMEOUT))
        assertEquals(AdErrorType.ISSUE_UNKNOWN, map(-1))
        assertEquals(AdErrorType.MISSING_AD_UNIT, map(-5603))
        assertEquals(AdErrorType.UNKNOWN_SDK_ERROR, map(MaxErrorCode.FULLSCREEN_AD_NOT_READY))
    }

    @Test
    fun bidMachineCodes() {
        assertEquals(AdErrorType.NO_FILL, BidMachineErrorMapper.mapError(BMError.NO_FILL))
        assertEquals(AdErrorType.INVALID_REQUEST, BidMachineErrorMapper.mapError(BMError(110, "bad request")))
        assertEquals(AdErrorType.NETWORK_ERROR, BidMachineErrorMapper.mapError(BMError(200, "server")))
        assertEquals(AdErrorType.UNKNOWN_SDK_ERROR, BidMachineErrorMapper.mapError(BMError.NOT_LOADED))
    }

    @Test
    fun inMobiStatuses() {
        fun map(code: InMobiAdRequestStatus.StatusCode) = InMobiStatusMapper.mapStatus(InMobiAdRequestStatus(code))
        assertEquals(AdErrorType.NO_INITIALIZED, map(InMobiAdRequestStatus.StatusCode.MISSING_REQUIRED_DEPENDENCIES))
        assertEquals(AdErrorType.INVALID_REQUEST, map(InMobiAdRequestStatus.StatusCode.CONFIGURATION_ERROR))
        assertEquals(AdErrorType.DISABLED, map(InMobiAdRequestStatus.StatusCode.MONETIZATION_DISABLED))
        assertEquals(AdErrorType.NO_FILL, map(InMobiAdRequestStatus.StatusCode.NO_FILL))
    }

    @Test
    fun fyberCodes() {
        assertEquals(AdErrorType.DISABLED, MiterixErrorMapper.mapErrorCode(InneractiveErrorCode.IAB_TCF_PURPOSE_1_DISABLED))
        assertEquals(AdErrorType.NO_INITIALIZED, MiterixErrorMapper.mapErrorCode(InneractiveErrorCode.SDK_NOT_INITIALIZED))
        assertEquals(AdErrorType.NETWORK_ERROR, MiterixErrorMapper.mapErrorCode(InneractiveErrorCode.LOAD_TIMEOUT))
        assertEquals(AdErrorType.ISSUE_FAILED_TO_LOAD, MiterixErrorMapper.mapErrorCode(InneractiveErrorCode.SERVER_INVALID_RESPONSE))
    }
}
