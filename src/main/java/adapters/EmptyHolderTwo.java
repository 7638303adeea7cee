/*
 * An empty final class with no fields or methods, holding no state.
 */
package adapters;

public final class EmptyHolderTwo {
}
