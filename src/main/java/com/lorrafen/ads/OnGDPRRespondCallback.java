/*
 * Callback with one method for each answer: consent given or terms rejected.
 */
package com.lorrafen.ads;

public interface OnGDPRRespondCallback {
	void onConsentTerms();

	void onRejectTerms();
}
