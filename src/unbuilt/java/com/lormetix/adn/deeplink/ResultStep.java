/*
 * A click step that also tells, after handle returns false, whether it succeeded.
 */
package com.lormetix.adn.deeplink;

import com.lormetix.adn.click.ClickCallback;

interface ResultStep extends ClickStep {

    @Override
    boolean canHandle(ClickRequest request);

    @Override
    boolean handle(ClickRequest request, ClickCallback callback);

    boolean succeeded();
}
