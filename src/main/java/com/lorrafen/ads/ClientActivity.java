package com.lorrafen.ads;

/**
 * Marker interface for the client's activity.
 */
public interface ClientActivity {
}
