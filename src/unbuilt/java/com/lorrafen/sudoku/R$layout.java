/*
 * Declares no fields, methods or constructors; final, never subclassed.
 */
package com.lorrafen.sudoku;

public final class R$layout {
}
