/*
 * Declares an empty final class with no fields or methods.
 */
package app.viewbinding;

public final class Marker {}
