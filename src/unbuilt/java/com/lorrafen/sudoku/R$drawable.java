/*
 * Final class with an empty body: no fields or methods.
 */
package com.lorrafen.sudoku;

public final class R$drawable {
}
