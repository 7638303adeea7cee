/*
 * Event parameters carrying the mute flag, stored under mute_status as 1 or 0.
 */
package com.lormetix.adn.event2;

import com.lormetix.adn.event.EventParams;

public class CloseEvent extends EventParams {

    //视频是否为静音状态
    public CloseEvent setMuteStatus(boolean muteStatus) {
        put("mute_status",muteStatus?1:0);
        return this;
    }
}
