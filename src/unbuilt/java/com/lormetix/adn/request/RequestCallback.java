/*
 * Receives a submitted request's outcome: either its result or the exception it failed with.
 */
package com.lormetix.adn.request;

import com.lormetix.adn.transport.AdRequest2;
import com.lormetix.adn.transport.AdResult;

public interface RequestCallback {
    void onSuccess(AdRequest2 request, AdResult result);

    void onError(AdRequest2 request, Exception error);
}
