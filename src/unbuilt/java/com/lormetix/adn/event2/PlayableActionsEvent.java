/*
 * Stores the valid and invalid interactive elements as strings under two keys. Each setter returns
 * this, so both can be set in one chained call.
 */
package com.lormetix.adn.event2;

import com.lormetix.adn.event.EventParams;

public class PlayableActionsEvent extends EventParams {

    //无效的可交互元素
    public PlayableActionsEvent setInvalidActions(String invalidActions) {
        put("playable_invalid_actions",invalidActions);
        return this;
    }

    //有效的可交互元素
    public PlayableActionsEvent setValidActions(String validActions) {
        put("playable_valid_actions",validActions);
        return this;
    }
}
