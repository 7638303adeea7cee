package com.lormetix.adn.j;

/**
 * Stand-in for an internal type of the LormeTix ad SDK (in no tree), handed through its callbacks;
 * it carries nothing here.
 */
public class e_2 {
}
