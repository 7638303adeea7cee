/*
 * Keeps three time-ordered queues of playback timestamps (starts, start timeouts and stalls) and
 * persists them as one JSON string in local storage. It uses them to decide whether an ad request
 * may proceed. PlaybackListener feeds the queues through recordEvent, and checkAllowed compares
 * the timeout and stall counts against the start count inside a sliding time window. Limits come
 * from remote config only when loadConfig runs; until then the window is 0, so recording, pruning
 * and rate checks are all skipped.
 */
package com.lormetix.adn.request2;

import android.text.TextUtils;

import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.config.RemoteConfig;
import com.lormetix.adn.event.AdInfo2;
import com.lormetix.adn.util.LocalStorage;
import com.lormetix.adn.video.VideoEvents;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录视频播放的异常打点数据（时间戳），并按启动超时率和播放中卡顿率判定是否允许请求。
 * <p>
 * 数据保存在内存中，通过 saveStats 持久化。
 */
public class PlaybackStats {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile PlaybackStats instance;

    public boolean enabled = true;
    /**
     * Each queue holds Long timestamps appended in time order, so the oldest entry sits at the
     * head.
     */
    public LinkedBlockingQueue playQueue = new LinkedBlockingQueue();
    public LinkedBlockingQueue startTimeoutQueue = new LinkedBlockingQueue();
    public LinkedBlockingQueue stuckTimeoutQueue = new LinkedBlockingQueue();

    // ------------------------------------------------
    // public
    // ------------------------------------------------
    public static PlaybackStats getInstance() {
        if (instance == null) {
            synchronized (PlaybackStats.class) {
                if (instance == null) {
                    instance = new PlaybackStats();
                }
            }
        }
        return instance;
    }

    public PlaybackStats() {
        // This runs before loadConfig can have set windowMillis, so the prune here sees a zero
        // window and removes nothing.
        loadStats();
        pruneAll();
    }

    public void loadConfig() {
        statsEnabled = RemoteConfig.getInstance().getInt("odcjsrae", "", 1) == 1;
        minSampleCount = RemoteConfig.getInstance().getInt("odcvptm", "", 5);
        // Converts days to milliseconds: the default 5 gives 432,000,000 ms. The long literal
        // keeps the product from overflowing int.
        windowMillis = RemoteConfig.getInstance().getInt("odcvset", "", 5) * 86400000L;
        // Converts a percentage to a fraction: the default 50 becomes 0.5, and the lag default of
        // 20 becomes 0.2.
        startTimeoutRateLimit = RemoteConfig.getInstance().getInt("odcvstot", "", 50) / 100.0;
        lagRateLimit = RemoteConfig.getInstance().getInt("odcvltt", "", 20) / 100.0;
    }

    public boolean statsEnabled;
    public int minSampleCount;
    public long windowMillis;
    public double startTimeoutRateLimit;
    public double lagRateLimit;

    /**
     * 加载统计数据。解析失败时保留当前数据。
     */
    public final void loadStats() {
        String statsJson = LocalStorage.getString("statistics_data", "");
        if (TextUtils.isEmpty(statsJson)) {
            return;
        }
        try {
            JSONObject statsData = new JSONObject(statsJson);
            playQueue = parseQueue(statsData.optJSONArray("video_play"));
            startTimeoutQueue = parseQueue(statsData.optJSONArray("video_start_timeout"));
            stuckTimeoutQueue = parseQueue(statsData.optJSONArray("video_stuck_timeout"));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final LinkedBlockingQueue parseQueue(JSONArray jsonArray) {
        LinkedBlockingQueue queue = new LinkedBlockingQueue();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries that are not numbers become 0, which the next prune drops as expired
                // once a window is set.
                queue.add(jsonArray.optLong(i, 0L));
            }
        }
        return queue;
    }

    public void disable() {
        enabled = false;
    }

    /**
     * 持久化统计数据。
     */
    public void saveStats() {
        try {
            JSONObject statsData = new JSONObject();
            statsData.put("video_play", toJsonArray(playQueue));
            statsData.put("video_start_timeout", toJsonArray(startTimeoutQueue));
            statsData.put("video_stuck_timeout", toJsonArray(stuckTimeoutQueue));
            LocalStorage.putString("statistics_data", statsData.toString());
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public final void pruneAll() {
        pruneExpired(playQueue);
        pruneExpired(startTimeoutQueue);
        pruneExpired(stuckTimeoutQueue);
    }

    public final void pruneExpired(LinkedBlockingQueue queue) {
        if (windowMillis <= 0) {
            return;
        }
        long expiredTime = RemoteConfig.getInstance().now() - windowMillis;

        Long timestamp;
        // Stops at the first timestamp inside the window, which relies on entries being in time
        // order. Example: with a 5-day window and now at day 10, the cutoff is day 5, so entries
        // at day 4 and day 6 leave only day 6.
        while ((timestamp = (Long) queue.peek()) != null && timestamp < expiredTime) {
            queue.poll();
        }
    }

    public final JSONArray toJsonArray(LinkedBlockingQueue queue) {
        JSONArray jsonArray = new JSONArray();
        Iterator i = queue.iterator();
        while (i.hasNext()) {
            jsonArray.put((long) i.next());
        }
        return jsonArray;
    }

    /**
     * 记录播放事件。
     *
     * @param eventId           1：播放开始；2：启动超时；3：播放中卡顿
     */
    public void recordEvent(int eventId) {
        // With no window, events are not recorded at all.
        if (windowMillis <= 0) {
            return;
        }

        long now = RemoteConfig.getInstance().now();
        // Pruning before the add keeps the queues bounded to the window even when no check runs in
        // between.
        pruneAll();

        switch (eventId) {
            // 播放开始
            case 1:
                playQueue.add(now);
                break;

            // 启动超时
            case 2:
                startTimeoutQueue.add(now);
                break;

            // 播放中卡顿
            case 3:
                stuckTimeoutQueue.add(now);
                break;

            // Unknown IDs add nothing, although expired entries have already been pruned.
            default:
                return;
        }
    }

    /**
     * 请求前检查，不通过时上报。
     *
     * @return true：可以继续请求；false：不能继续请求
     */
    public boolean checkAllowed(AdInfo2 adInfo2) {
        // disable() blocks requests only while statsEnabled is true, which requires loadConfig to
        // have read the switch as 1.
        if (statsEnabled && !enabled) {
            Analytics.trackWithReason(6000001, adInfo2, 8);
            return false;
        }

        if (windowMillis <= 0) {
            return true;
        }
        pruneAll();

        // Rates are not judged below minSampleCount starts. With the defaults, 10 starts and 6
        // start timeouts give 0.6 > 0.5, so the request is blocked. With 10 starts, 2 timeouts and
        // 3 stalls, the timeout rate is 0.2 and passes, but the stall rate of 0.3 > 0.2 blocks it.
        if (playQueue.size() < minSampleCount) {
            return true;
        }

        double startTimeoutRate = startTimeoutQueue.size() / (double) playQueue.size();
        // A rate exactly at the limit still passes, because the test is strictly greater than.
        if (startTimeoutRate > startTimeoutRateLimit) {
            Analytics.trackWithReason(6000001, adInfo2, 9);
            return false;
        }

        double lagRate = stuckTimeoutQueue.size() / (double) playQueue.size();
        if (lagRate > lagRateLimit) {
            Analytics.trackWithReason(6000001, adInfo2, 10);
            return false;
        }

        return true;
    }

    // ------------------------------------------------
    // internal classes
    // ------------------------------------------------
    public static class PlaybackListener extends VideoEvents.PlaybackCallback {

        /**
         * Per-listener flag, so only the first stall reported to this listener is recorded. Starts
         * and start timeouts are recorded every time.
         */
        public boolean reported = false;

        @Override
        public void onPlay() {
            PlaybackStats.getInstance().recordEvent(1);
        }

        @Override
        public void onStuck(long duration) {
            if (reported) {
                return;
            }

            PlaybackStats.getInstance().recordEvent(3);
            reported = true;
        }

        @Override
        public void onStartTimeout() {
            PlaybackStats.getInstance().recordEvent(2);
        }
    }
}
