/*
 * Mutable holder exposing a single public Payload reference, unset until assigned.
 */
package data.holder;

import payload.Payload;

public final class DataHolder {
    public Payload payload;
}
