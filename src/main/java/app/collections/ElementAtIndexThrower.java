/*
 * Function that always throws IndexOutOfBoundsException naming the index given at construction.
 * Its argument must be a Number, or the cast throws first; the value is otherwise ignored.
 */
package app.collections;

import kotlin.jvm.functions.Function1;

public final class ElementAtIndexThrower implements Function1 {
  public final int $index;

  public ElementAtIndexThrower(int index) {
    this.$index = index;
  }

  public final Object invoke(Object value) {
    ((Number)value).intValue();
    throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + this.$index + '.');
  }
}
