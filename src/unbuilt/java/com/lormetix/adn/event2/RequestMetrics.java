/*
 * Request metrics that put the request duration and the error message into the inherited map. The
 * setters return this so they can be chained.
 */
package com.lormetix.adn.event2;

import com.lormetix.adn.event.EventParams;

public class RequestMetrics extends EventParams {

    //请求时长
    public RequestMetrics setDuration(long duration) {
        put("duration",duration);
        return this;
    }

    //错误信息
    public RequestMetrics setErrorMsg(String errorMsg) {
        put("error_msg",errorMsg);
        return this;
    }
}
