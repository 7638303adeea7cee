/*
 * Keeps a stack of field lists: push opens a new top list, addField and removeField act only on
 * the current top, and pop discards that top list.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class FieldStack {
    private List<List<Field>> layers;
    private int level;

    public FieldStack() {
        layers = new ArrayList<List<Field>>();
        layers.add(level = 0, new ArrayList<Field>());
    }

    public final List<List<Field>> getFrames() {
        return layers;
    }

    public final void addField(Field field) {
        layers.get(level).add(field);
    }

    public final void pop() {
        // Pairs with push; level must stay at least 0 for addField and removeField to find a list.
        layers.remove(level--);
    }

    public final void removeField(Field field) {
        layers.get(level).remove(field);
    }

    public final void push() {
        layers.add(++level, new ArrayList<Field>());
    }
}
