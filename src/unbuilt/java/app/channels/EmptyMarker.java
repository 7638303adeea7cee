/*
 * Implements Function3 without declaring any members of its own.
 */
package app.channels;

import app.functions.Function3;

public final class EmptyMarker implements Function3 {
}
