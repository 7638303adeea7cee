/*
 * Empty final class; declares no fields, methods or constructors.
 */
package com.lorrafen.sudoku;

public final class R$attr {
}
