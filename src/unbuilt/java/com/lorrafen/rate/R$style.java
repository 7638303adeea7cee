/*
 * Declares no fields, methods or constructors; final, so never subclassed.
 */
package com.lorrafen.rate;

public final class R$style {
}
