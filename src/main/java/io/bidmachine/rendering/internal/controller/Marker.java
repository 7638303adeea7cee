/*
 * Empty marker interface; it declares no members, so implementing it adds no behavior.
 */
package io.bidmachine.rendering.internal.controller;

public interface Marker {}
