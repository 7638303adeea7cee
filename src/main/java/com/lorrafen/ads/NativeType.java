/*
 * Four native variant constants, plain values without fields or methods.
 */
package com.lorrafen.ads;

public enum NativeType {
	DEFAULT,
	SIMPLE,
	FULL,
	FULL_NO_TEXT;
}
