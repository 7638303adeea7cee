/*
 * Builds click event parameters by writing each value into the inherited EventParams map under a
 * fixed key. Every setter returns this, so calls can be chained.
 */
package com.lormetix.adn.event2;

import com.lormetix.adn.event.EventParams;

public class ClickEvent extends EventParams {

    public ClickEvent setActionCount(int count) {
        put("action_count",count);
        return this;
    }

    //跳过/关闭点击时间
    public ClickEvent setSkipCloseClickTime(long time) {
        put("skip_close_click_time",time);
        return this;
    }

    //曝光时长
    public ClickEvent setExposureTime(long time) {
        put("exposure_time",time);
        return this;
    }

    public ClickEvent setHasRewarded(boolean r) {
        // The flag is stored as 1 or 0, not as a boolean.
        put("has_rewarded",r?1:0);
        return this;
    }


}
