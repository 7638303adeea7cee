/*
 * Holds one duration under external_jump_time, the same key ExternalJumpEvent writes; the setter
 * returns this for chaining.
 */
package com.lormetix.adn.event2;

import com.lormetix.adn.event.EventParams;

public class ExternalJumpTimeEvent extends EventParams {

    //时长
    public ExternalJumpTimeEvent setExternalJumpTime(long externalJumpTime) {
        put("external_jump_time",externalJumpTime);
        return this;
    }
}
