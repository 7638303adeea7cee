/*
 * Joins prefix, value, infix1, infix2 and suffix in that order; for example, (7, "x", "-", "y",
 * "z") gives x7-yz.
 */
package app.functions;

public final class StringFormatter {
    public static String formatFive(int value, String prefix, String infix1, String infix2, String suffix) {
        return new StringBuilder(prefix).append(value).append(infix1).append(infix2).append(suffix).toString();
    }
}
