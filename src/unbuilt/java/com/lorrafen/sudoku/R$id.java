/*
 * Final class whose only member is an explicit public no-argument constructor.
 */
package com.lorrafen.sudoku;

public final class R$id {
  public R$id() {
  }
}
