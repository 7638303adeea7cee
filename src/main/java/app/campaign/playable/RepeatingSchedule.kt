package app.campaign.playable

import kotlin.math.max

interface RepeatingSchedule : CampaignInfo {
    val start: Int
    val interval: Int
    val count: Int

    // Следующий слот, если показ обязателен или oldTime попал в интервал перед ним; иначе не раньше start
    fun computeDisplayTime(newTime: Int, oldTime: Int, atLeastOnce: Boolean): Int {
        val nextTime = nextSlot(newTime)
        // True when oldTime lies between the slot before nextTime and newTime, e.g. start 10,
        // interval 5, newTime 17 gives nextTime 20, so oldTime 15..17 counts.
        val displayed = nextTime - interval <= oldTime && oldTime <= newTime
        // Without a forced or counted showing, the result is newTime, but never earlier than
        // start.
        return if (atLeastOnce || displayed) nextTime else max(newTime, start)
    }

    fun nextSlot(newTime: Int): Int {
        // Before the first slot, start itself is returned.
        if (newTime < start) {
            return start
        }
        // Example: start 10, interval 5, newTime 17 gives offset 7, then 2 intervals, result 20.
        val startWithOffset = newTime - start // Сейчас - start
        // Integer division; interval must not be zero or this throws. A newTime exactly on a slot
        // still moves to the next one: 20 gives 25.
        val nextIntervalSeqNumber = startWithOffset / interval + 1 // Сколько интервалов прошло до следующего
        val offset = nextIntervalSeqNumber * interval
        return start + offset
    }
}
