/*
 * Empty final class without fields, methods or declared constructors.
 */
package com.lorrafen.sudoku;

public final class R$color {
}
