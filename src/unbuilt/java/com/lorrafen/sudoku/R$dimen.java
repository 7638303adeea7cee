/*
 * Declares nothing inside; being final, it cannot be subclassed.
 */
package com.lorrafen.sudoku;

public final class R$dimen {
}
