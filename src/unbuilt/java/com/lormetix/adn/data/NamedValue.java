/*
 * Pairs a name with a count and converts it to and from a Bundle under two keys.
 */
package com.lormetix.adn.data;

import android.os.Bundle;

import com.lormetix.adn.common.MathUtil;
import com.lormetix.adn.common.Preconditions2;

public final class NamedValue {
  public static final String nameKey = MathUtil.get(0);
  public static final String countKey = MathUtil.get(1);

  public final String name;
  public final int count;

  public NamedValue(String name, int count) {
    this.name = name;
    this.count = count;
  }

  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putString(nameKey, name);
    bundle.putInt(countKey, count);
    return bundle;
  }

  /**
   * A missing count reads as 0, while the name, which is null when absent, passes through
   * Preconditions2.checkNotNull before the cast.
   */
  public static NamedValue fromBundle(Bundle bundle) {
    return new NamedValue(
        (String) Preconditions2.checkNotNull((Object) bundle.getString(nameKey)),
        bundle.getInt(countKey));
  }
}
