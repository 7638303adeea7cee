/*
 * Evaluates a fixed, ordered set of child nodes and gathers the value of each into a list, which
 * it returns wrapped in a Result. The constructor copies the caller's list into an array, so later
 * changes to that list do not reach this node. equals and hashCode compare the children array
 * element by element through Arrays, in order. toString writes a decoded prefix, then Node.join of
 * the children, then passes both through one more decoded piece.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Node that evaluates each child and collects the results into a list.
 */
public final class ExpressionList extends Node {
    private static char decodeChar;
    private static int stateC;
    private static long decodeKey = -6687582292312828947L;
    private static int _stateAC = 1;
    private static int _stateBC;

    /**
     * Kept in constructor order, and evaluate runs the children in that same order.
     */
    private final Node[] children;

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decodeString(final char threadPriority, final String
            stringReference, final String level, final String deviceClass, final int
            idx) {
        // All three strings must be non-null, because their arrays are cloned or read below
        // without a check.
        final char[] cArray = level != null ? level.toCharArray() : null;
        final char[] sourceArray = stringReference != null ?
                stringReference.toCharArray() : null;
        final char[] arrayReference = deviceClass != null ?
                deviceClass.toCharArray() : null;
        // CipherState2.index and CipherState2.last are shared static fields used as the loop
        // counter and the carried value, so the lock stops two threads from running one loop.
        synchronized (CipherState2.lock) {
            final char[] cArr1 = cArray.clone();
            final char[] cArr2 = sourceArray.clone();
            cArr1[0] = (char) (threadPriority ^ cArr1[0]);
            // cArr1 and cArr2 both need at least four chars, since the loop reads positions i0 %
            // 4, (i0 + 2) % 4 and (i0 + 3) % 4, which reach index 3.
            cArr2[2] += (char) idx;
            final int length = arrayReference.length;
            final char[] cArr3 = new char[length];
            CipherState2.index = 0;
            while (CipherState2.index < length) {
                final int i0 = CipherState2.index;
                final int i1 = (i0 + 2) % 4;
                final int i2 = (i0 + 3) % 4;
                final char previous = cArr2[i1];
                // Each step moves a four-slot rolling state forward, and the new value is XORed
                // with the input char at the same position, so the output has exactly as many
                // chars as deviceClass.
                final char last = (char) ((cArr1[i0 % 4] * 32718 + previous) % 65535);
                CipherState2.last = last;
                cArr2[i2] = (char) androidx.compose.foundation.lazy.layout.b_2.a(cArr1[i2],
                        32718, previous, 65535);
                cArr1[i2] = last;
                final int index = CipherState2.index;
                cArr3[index] = (char) (last ^ arrayReference[index] ^ decodeKey ^ stateC ^
                        decodeChar);
                CipherState2.index = index + 1;
            }
            return new String(cArr3);
        }
    }

    /**
     * children must be non-null. An empty list gives an empty array, and evaluate then returns an
     * empty list.
     */
    public ExpressionList(final List<Node> children) {
        this.children = new Node[children.size()];
        children.toArray(this.children);
    }

    @Override
    public final boolean equals(final Object o) {
        final int step = _stateBC + 27;
        int state = step % 128;
        _stateAC = state;
        if (step % 2 == 0) {
            final int unused = 70 / 0;
            if (this == o) {
                return true;
            }
        } else if (this == o) {
            return true;
        }
        if (o != null) {
            state += 121;
            _stateBC = state % 128;
            if (state % 2 != 0) {
                o.getClass();
                throw null;
            }
            if (ExpressionList.class == o.getClass()) {
                // The check depends on order and uses each Node's equals, so children [a, b] do
                // not equal [b, a].
                return Arrays.equals(children, ((ExpressionList) o).children);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final int step = _stateAC + 63;
        _stateBC = step % 128;
        if (step % 2 != 0) {
            Arrays.hashCode(children);
            throw null;
        }
        // Built from the same array that equals compares, so two equal lists also hash the same.
        final int hashCode = Arrays.hashCode(children);
        final int next = _stateBC + 89;
        _stateAC = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return hashCode;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder()
                .append(decodeString((char) (11240 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                        "", "", "",
                        -1396182103 - KeyEvent.getDeadChar(0, 0)).intern()).append(Node.join(children));
        final String result = com.google.android.exoplayer2.b_2.a(decodeString(
                (char) (KeyEvent.normalizeMetaState(0) + 46207),
                "", "", "",
                1416121002 - Drawable.resolveOpacity(0, 0)), builder);
        final int step = _stateAC + 81;
        _stateBC = step % 128;
        if (step % 2 != 0) {
            final int unused = 0 / 0;
        }
        return result;
    }

    @Override
    public final Result evaluate(final Context3 object, final Context2 data) {
        // Every child gets the same two context arguments. For example, children that yield 1, "x"
        // and true give the list [1, "x", true]. A null value is stored as is, because ArrayList
        // accepts null.
        final ArrayList<Object> list = new ArrayList<>();
        final Node[] nodes = children;
        final int length = nodes.length;
        int index = 0;
        while (index < length) {
            final int step = _stateBC + 71;
            _stateAC = step % 128;
            if (step % 2 == 0) {
                list.add(nodes[index].run(object, data).getValue());
                index += 23;
            } else {
                list.add(nodes[index].run(object, data).getValue());
                index++;
            }
            _stateBC = (_stateAC + 99) % 128;
        }
        return new Result(list);
    }
}
