/*
 * Empty final class with no fields, methods or declared constructors.
 */
package com.lorrafen.sudoku;

public final class R$anim {
}
