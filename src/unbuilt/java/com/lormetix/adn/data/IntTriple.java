/*
 * Holds three ints that round-trip through a Bundle under three keys. The third is final, while
 * the first two can change after construction.
 */
package com.lormetix.adn.data;

import android.os.Bundle;

import com.lormetix.adn.common.MathUtil;

public final class IntTriple {
  public static final String firstKey = MathUtil.get(0);
  public static final String secondKey = MathUtil.get(1);
  public static final String thirdKey = MathUtil.get(2);
  
  public int first;
  public int second;
  public final int third;

  public IntTriple(int first, int second, int third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(firstKey, first);
    bundle.putInt(secondKey, second);
    bundle.putInt(thirdKey, third);
    return bundle;
  }

  /**
   * Bundle.getInt returns 0 for a missing key, so an empty bundle gives a triple of zeros instead
   * of failing.
   */
  public static IntTriple fromBundle(Bundle bundle) {
    return new IntTriple(
        bundle.getInt(firstKey),
        bundle.getInt(secondKey),
        bundle.getInt(thirdKey));
  }
}
