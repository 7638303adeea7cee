package com.adjust.sdk;

/**
 * Empty final class with no members, state or behavior.
 */
public final class g1 {
}
