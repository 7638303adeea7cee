/*
 * Marker type with no methods, so any class can implement it without adding members.
 */
package io.bidmachine.rendering.internal.controller;

public interface ControllerListener {
}
