/*
 * Declares no fields, methods or constructors; final, cannot be extended.
 */
package com.lorrafen.template;

public final class R$xml {
}
