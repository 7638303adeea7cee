/*
 * Shared Integer constants: a size limit, a step, an hour-based timeout, zero and one.
 */
package com.lormetix.adn.constants;

public interface Constants {
    Integer MAX_SIZE = 100;
    Integer STEP = 2;
    Integer TIMEOUT_HOURS = 24;
    Integer ZERO = 0;
    Integer ONE = 1;
}
