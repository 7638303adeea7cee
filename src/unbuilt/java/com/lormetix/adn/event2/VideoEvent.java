/*
 * Gathers video playback attributes such as format ids, source URL, stutter statistics and timing
 * into the inherited EventParams map, one fixed key per setter. Every setter returns this so an
 * event can be filled in one chain.
 */
package com.lormetix.adn.event2;

import com.lormetix.adn.event.EventParams;

public class VideoEvent extends EventParams {

    public VideoEvent setFirstFormatId(String firstFormatId) {
        put("first_format_id",firstFormatId);
        return this;
    }

    public VideoEvent setFormatId(String formatId) {
        put("format_id",formatId);
        return this;
    }

    public VideoEvent setOptimizedFormatId(String optimizedFormatId) {
        put("optimized_format_id",optimizedFormatId);
        return this;
    }


    public VideoEvent setVideoUrl(String videoUrl) {
        put("video_url",videoUrl);
        return this;
    }

    public VideoEvent setCache(boolean cache) {
        // The cache flag is stored as 1 or 0, like the other boolean event fields in this package.
        put("is_cache",cache?1:0);
        return this;
    }

    public VideoEvent setStutterCount(int count) {
        put("stutter_count",count);
        return this;
    }

    //视频播放开始时长
    public VideoEvent setVideoStartDuration(long duration) {
        put("video_start_duration",duration);
        return this;
    }

    //视频播放卡顿最大时长
    public VideoEvent setMaxStutterDuration(long duration) {
        put("max_stutter_duration",duration);
        return this;
    }

    //视频播放时长
    public VideoEvent setVideoPlayTime(long duration) {
        put("video_play_time",duration);
        return this;
    }

    public VideoEvent setPlayerType(int type) {
        put("player_type",type);
        return this;
    }
}
