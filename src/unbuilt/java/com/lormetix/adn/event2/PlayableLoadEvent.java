/*
 * Load event parameters for interactive ads that record load duration and URL under fixed keys.
 * Both setters return this for chaining.
 */
package com.lormetix.adn.event2;

import com.lormetix.adn.event.EventParams;

/**
 * 可交互广告加载事件
 */
public class PlayableLoadEvent extends EventParams {

    //可交互广告加载耗时
    public PlayableLoadEvent setLoadTime(long time) {
        put("playable_load_time",time);
        return this;
    }

    //可交互广告加载地址
    public PlayableLoadEvent setLoadUrl(String url) {
        put("playable_load_url",url);
        return this;
    }
}
