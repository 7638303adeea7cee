/*
 * Final class with an empty body and no declared constructor.
 */
package com.lorrafen.sudoku;

public final class R$style {
}
