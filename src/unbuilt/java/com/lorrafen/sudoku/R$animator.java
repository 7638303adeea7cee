/*
 * Holds no members at all; final, so it cannot be extended.
 */
package com.lorrafen.sudoku;

public final class R$animator {
}
