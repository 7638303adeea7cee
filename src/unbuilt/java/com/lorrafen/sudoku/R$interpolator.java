/*
 * Holds no members; final, so no subclass can extend it.
 */
package com.lorrafen.sudoku;

public final class R$interpolator {
}
