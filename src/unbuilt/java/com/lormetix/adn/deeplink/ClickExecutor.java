/*
 * Runs one built click request, passing progress to the given callback.
 */
package com.lormetix.adn.deeplink;

import com.lormetix.adn.click.ClickCallback;

public interface ClickExecutor {
    void execute(ClickRequest request, ClickCallback callback);
}
