/*
 * Stores the stay duration after a store jump under store_stay_time and returns this for chaining.
 */
package com.lormetix.adn.event2;

import com.lormetix.adn.event.EventParams;

public class StoreStayEvent extends EventParams {

    //跳转商店后，停留时长
    public StoreStayEvent setStoreStayTime(long storeStayTime) {
        put("store_stay_time",storeStayTime);
        return this;
    }
}
