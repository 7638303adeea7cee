/*
 * Declares an empty final class that holds no state and no behaviour.
 */
package androidx.compose.foundation;

public final class ReservedForegroundMarker {
}
