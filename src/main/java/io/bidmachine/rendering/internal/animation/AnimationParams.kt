/*
 * Wraps an untyped map of animation parameters without reading or checking it.
 */
package io.bidmachine.rendering.internal.animation

internal class AnimationParams(val params: Map<*, *>)
