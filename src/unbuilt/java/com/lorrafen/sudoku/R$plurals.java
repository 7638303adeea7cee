/*
 * Empty final class with no fields, methods or constructors.
 */
package com.lorrafen.sudoku;

public final class R$plurals {
}
