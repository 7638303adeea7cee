/*
 * Formats a boolean as a flag string: true gives "1", false gives "-1".
 */
package com.lormetix.adn.tracking;

public abstract class BoolFormat {


    public static String toFlagString(boolean value) {

        return value ? "1" : "-1";
    }
}
