/*
 * Final class with no members or behavior of its own.
 */
package app.audio;

public final class AudioUtils {
}
