/*
 * A final class with no fields or methods, usable only as a type.
 */
package app.functions;

public final class EmptyHolder {
}
