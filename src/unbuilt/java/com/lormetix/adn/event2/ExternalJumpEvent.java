/*
 * Event parameters with one value, the external jump duration, written under external_jump_time;
 * the setter returns this.
 */
package com.lormetix.adn.event2;

import com.lormetix.adn.event.EventParams;

public class ExternalJumpEvent extends EventParams {

    //外部跳转时长
    public ExternalJumpEvent setExternalJumpTime(long externalJumpTime) {
        put("external_jump_time",externalJumpTime);
        return this;
    }
}
