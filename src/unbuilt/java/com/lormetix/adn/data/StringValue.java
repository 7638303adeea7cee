/*
 * Wraps one string and stores it in a Bundle under a single key.
 */
package com.lormetix.adn.data;

import android.os.Bundle;

import com.lormetix.adn.common.MathUtil;
import com.lormetix.adn.common.Preconditions2;

/**
 * Simple string value wrapper.
 */
public final class StringValue {

  public static final String valueKey = MathUtil.get(0);

  public final String value;

  public StringValue(String value) {
    this.value = value;
  }

  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putString(valueKey, value);
    return bundle;
  }

  /**
   * The string read back, null when the key is absent, goes through Preconditions2.checkNotNull
   * before the cast to String.
   */
  public static StringValue fromBundle(Bundle bundle) {
    return new StringValue((String) Preconditions2.checkNotNull((Object) bundle.getString(valueKey)));
  }
}
