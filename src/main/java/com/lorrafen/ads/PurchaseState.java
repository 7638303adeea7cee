/*
 * Three outcomes of purchase verification, passed to PurchaseListener.onPurchaseVerified.
 */
package com.lorrafen.ads;

public enum PurchaseState {
	VALID,
	INVALID,
	FAILED
}
