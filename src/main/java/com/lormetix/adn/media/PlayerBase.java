/*
 * Empty abstract class with no fields or methods, meant to be extended.
 */
package com.lormetix.adn.media;

public abstract class PlayerBase{
}
