/*
 * Returns a builder holding prefix, infix, suffix, then value; for example, ("a", "b", "c", 5)
 * gives abc5.
 */
package app.functions;

public final class StringConcatenator {
    public static StringBuilder concatLong(String prefix, String infix, String suffix, long value) {
        return new StringBuilder(prefix).append(infix).append(suffix).append(value);
    }
}
