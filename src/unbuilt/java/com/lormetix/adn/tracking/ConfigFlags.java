/*
 * Reads one remote setting once at class load; it defaults to enabled.
 */
package com.lormetix.adn.tracking;

import com.lormetix.adn.settings.ConfigProvider;

public abstract class ConfigFlags {

    public static final boolean odcEnabled = ConfigProvider.getInt("odcmoe", 0x1, null, null) == 0x1;
}
