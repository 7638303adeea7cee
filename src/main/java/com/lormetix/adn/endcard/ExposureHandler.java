/*
 * Contract for one link in an exposure chain and for the callback that link reports to.
 */
package com.lormetix.adn.endcard;

public interface ExposureHandler {
	interface ExposureCallback {
		void onResult(boolean exposed);
	}
	void handle(ExposureCallback callback, boolean allowed);
}
