/*
 * No fields or methods are declared; final, so never subclassed.
 */
package com.lorrafen.sudoku;

public final class R$bool {
}
