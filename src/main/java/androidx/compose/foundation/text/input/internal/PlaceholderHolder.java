/*
 * Declares an empty final class with no fields or methods.
 */
package androidx.compose.foundation.text.input.internal;

public final class PlaceholderHolder {}
