/*
 * Tracks ads shown for one placement against optional per-day and per-hour caps stored through
 * AdCapDao. getAdCap reads the stored row and zeroes any window that has expired. getRemainingAds
 * turns those counts into a remaining allowance, and incrementUsedAdCount records a show at the
 * current time.
 */
package com.moloco.sdk.internal.adcap

import com.moloco.sdk.internal.db.AdCapDao
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.utcNowEpochMillis
import java.util.concurrent.TimeUnit
import kotlin.math.min

import kotlinx.coroutines.withContext

internal class AdCapImpl(
    private val placementId: String,
    private val dayCap: Int?,
    private val hourCap: Int?,
    private val adCapDao: AdCapDao,
) : AdCap {

    /**
     * Computes the counts in effect now without writing the reset values back to the DAO.
     */
    private suspend fun getAdCap(): com.moloco.sdk.internal.db.AdCap {
        val prevAdCap = adCapDao.get(placementId)

        // No stored AdCap for this placement yet.
        if (prevAdCap == null) {
            return com.moloco.sdk.internal.db.AdCap(placementId)
        }

        // 1) 기존 adDay, adHour 값 읽기
        val adDay = prevAdCap.dayAdsShown
        val adHour = prevAdCap.hourAdsShown

        // 2) 현재 시간
        val now = utcNowEpochMillis()

        // 3) reset day, hour values
        // reset adDay
        var dayStartTime: Long? = prevAdCap.dayStartUtcMillis
        val hourStartTime = prevAdCap.hourStartUtcMillis
        var dayAds = adDay
        if (dayStartTime != null) {
            val nextReset = dayStartTime + TimeUnit.DAYS.toMillis(1)
            // A window resets if its start lies after now or its end has been reached; for
            // example, a start of 1,000 ms and now of 86,401,000 ms gives a difference of 0, so
            // the day resets.
            if (dayStartTime > now || nextReset - now <= 0) {
                // reset values
                dayAds = 0
                dayStartTime = null
            }
        }

        // reset adHour
        var hourStartTime1 = prevAdCap.hourStartUtcMillis
        var hourAds = adHour
        if (hourStartTime != null) {
            val nextReset = hourStartTime + TimeUnit.HOURS.toMillis(1)
            // Uses the same test over one hour, independently of the day window.
            if (hourStartTime > now || nextReset - now <= 0) {
                // reset values
                hourAds = 0
                hourStartTime1 = null
            }
        }
        return com.moloco.sdk.internal.db.AdCap(
            placementId = this.placementId,
            dayAdsShown = dayAds,
            dayStartUtcMillis = dayStartTime,
            hourAdsShown = hourAds,
            hourStartUtcMillis = hourStartTime1
        )
    }

    override suspend fun getRemainingAds(): Int? {
        val adCap = getAdCap()
        var adsLeft: Int? = null

        val adDay = adCap.dayAdsShown
        val adHour = adCap.hourAdsShown

        // 남은 adDay, adHour 계산 (음수 방지)
        var dayLeft = (dayCap ?: 0) - adDay
        if (dayLeft < 0) {
            dayLeft = 0
        }
        var hourLeft = (hourCap ?: 0) - adHour
        if (hourLeft < 0) {
            hourLeft = 0
        }

        // 설정된 remain 값 계산
        if (hourCap != null && dayCap != null) {
            // For example, dayCap 10 with 7 shown and hourCap 3 with 1 shown gives min(3, 2) = 2.
            adsLeft = min(dayLeft, hourLeft)
        } else if (dayCap != null) {
            adsLeft = dayLeft
        } else if (hourCap != null) {
            adsLeft = hourLeft
        }
        // Null means no cap is configured, while 0 means a cap is used up.
        return adsLeft
    }

    override suspend fun incrementUsedAdCount() {
        withContext(IncrementAdCapScope.coroutineContext) {
            val now = utcNowEpochMillis()
            adCapDao.incrementAdShowCountAndTrySetDayHourStartTime(placementId, now)
        }
    }
}
