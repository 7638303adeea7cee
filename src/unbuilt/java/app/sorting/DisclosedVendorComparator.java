/*
 * Compares two elements by casting both to b_2.a_2 and delegating to b_2.a_2.a.
 */
package app.sorting;

import com.lormetix.adn.C.b_2;

import java.util.Comparator;

public final class DisclosedVendorComparator implements Comparator {
  public final int compare(Object first, Object second) {
    return b_2.a_2.a((b_2.a_2)first, (b_2.a_2)second);
  }
}
