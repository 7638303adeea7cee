/*
 * Appends first, separator1, second and separator2 to sb in that order; a null Integer appends
 * "null".
 */
package app.functions;

public final class StringBuilderAppender {
    public static void appendAll(StringBuilder sb, Integer first, String separator1, Integer second, String separator2) {
        sb.append(first);
        sb.append(separator1);
        sb.append(second);
        sb.append(separator2);
    }
}
