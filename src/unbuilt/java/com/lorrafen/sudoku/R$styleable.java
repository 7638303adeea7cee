/*
 * Empty final class; holds no fields, methods or constructors.
 */
package com.lorrafen.sudoku;

public final class R$styleable {
}
