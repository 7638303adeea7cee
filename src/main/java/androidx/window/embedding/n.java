/*
 * Declares an empty final class named n with no declared members.
 */
package androidx.window.embedding;

public final class n {}
