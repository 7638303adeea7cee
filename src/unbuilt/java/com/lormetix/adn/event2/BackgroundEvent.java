/*
 * Event parameters holding one value, the background duration, stored under background_time; the
 * setter returns this for chaining.
 */
package com.lormetix.adn.event2;

import com.lormetix.adn.event.EventParams;

public class BackgroundEvent extends EventParams {

    //后台时长
    public BackgroundEvent setBackgroundTime(long backgroundTime) {
        put("background_time",backgroundTime);
        return this;
    }
}
