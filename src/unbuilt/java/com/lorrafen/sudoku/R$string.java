/*
 * No members declared; final, so it cannot be extended.
 */
package com.lorrafen.sudoku;

public final class R$string {
}
