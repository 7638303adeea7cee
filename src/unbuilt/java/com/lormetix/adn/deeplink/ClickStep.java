/*
 * One link in a click chain: it checks eligibility, then tries the action.
 */
package com.lormetix.adn.deeplink;

import com.lormetix.adn.click.ClickCallback;

public interface ClickStep {
    boolean canHandle(ClickRequest request);

    boolean handle(ClickRequest request, ClickCallback callback);
}
