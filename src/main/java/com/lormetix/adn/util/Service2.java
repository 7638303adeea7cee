package com.lormetix.adn.util;

/**
 * Marker interface for services.  This interface provides a
 * common way for the ServiceRegistry to provide a default implementation.
 */
public interface Service2 {
    
}
