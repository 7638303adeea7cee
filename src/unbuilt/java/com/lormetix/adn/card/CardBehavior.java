/*
 * Defines the contract that each card behavior in this package implements: react to a card state
 * plus end-card visibility, match a click string, and run a primary action. State changes go to
 * the host through updateState, or through postMessage when dispatch is asked to. CardState orders
 * the card phases from UNKNOWN to END_CARD.
 */
package com.lormetix.adn.card;

import com.lormetix.adn.config2.AdRenderer;
import com.lormetix.adn.config2.JsonBuilder;

public interface CardBehavior {
    void onPrimaryAction();
    void onStateChanged(CardState state, boolean isEndCardVisible);

    default void dispatch(AdRenderer host, JsonBuilder builder) {
        dispatch(host, builder, false);
    }

    default void dispatch(AdRenderer host, JsonBuilder builder, boolean postMessage) {
        if (postMessage) {
            host.postMessage(builder.build());
        } else {
            host.updateState(builder.build());
        }
    }


    default boolean isClickAction(String click) {
        // Returns false, so a behavior that doesn't override it claims no click string.
        return false;
    }

    enum CardState {

        /**
         * 没有处于任何卡片中
         */
        UNKNOWN,

        /**
         * 处于没有提示的视频卡片中
         */
        FRONT_CARD_WITHOUT_TIP,

        /**
         * 处于带有提示的视频卡片中
         */
        FRONT_CARD_WITH_TIP,

        /**
         * 处于结束卡片中
         */
        END_CARD;

        /**
         * Builds a new array on each call, in declaration order.
         */
        public static CardState[] all() {
            return new CardState[]{
                    UNKNOWN,
                    FRONT_CARD_WITHOUT_TIP,
                    FRONT_CARD_WITH_TIP,
                    END_CARD
            };
        }

        /**
         * Advances one phase: UNKNOWN, FRONT_CARD_WITHOUT_TIP, FRONT_CARD_WITH_TIP, then END_CARD,
         * which maps to itself.
         */
        public CardState next() {
            switch (this) {
                case UNKNOWN:
                    return FRONT_CARD_WITHOUT_TIP;

                case FRONT_CARD_WITHOUT_TIP:
                    return FRONT_CARD_WITH_TIP;

                case FRONT_CARD_WITH_TIP:
                case END_CARD:
                    return END_CARD;
            }

            return this;
        }
    }
}
