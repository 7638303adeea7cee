/*
 * Holds the two child nodes used by every binary operator and gives value-based equality, hashing
 * and a text form built from both children. equals and hashCode recurse into the children,
 * treating a missing child as equal only to another missing one, so two trees of the same concrete
 * class with equal children are equal and hash alike. toString joins the left text, a decoded
 * separator and the right text, then hands that builder with another decoded string to a helper
 * whose result it returns. The getters and the other methods also update the static fields counter
 * and mode, which every instance shares.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.view.ViewConfiguration;

/**
 * Represents a binary expression with two children.
 *
 */
public abstract class BinaryExpression extends Node {

    /**
     * Both children are final and set once by the constructor; either may be null, which equals
     * and hashCode allow for.
     */
    private final Node left;
    private final Node right;

    public BinaryExpression(Node left, Node right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means two different operator subclasses
        // never compare equal, even over identical operands.
        if (o == null || getClass() != o.getClass()) return false;

        BinaryExpression that = (BinaryExpression) o;

        // A null left child matches only another null left child; a non-null one delegates to the
        // child's own equals.
        if (left != null) {
            if (!left.equals(that.left)) {
                mode = (counter + 75) % 128;
                return false;
            }
        } else if (that.left != null) return false;
        if (right != null) return right.equals(that.right);
        if (that.right == null) return true;
        int i = counter + 59;
        mode = i % 128;
        if (i % 2 == 0) throw null;
        return false;
    }

    @Override
    public int hashCode() {
        int i = counter + 9;
        mode = i % 128;
        if (i % 2 == 0) throw null;
        // The hash is 31 * leftHash + rightHash with 0 for a missing child; for example left hash
        // 2 and right hash 5 give 67, and equal children always give equal hashes.
        int result = (left != null ? left.hashCode() : 0);
        int rightHash = 0;
        if (right != null) {
            int j = counter + 63;
            mode = j % 128;
            if (j % 2 == 0) {
                right.hashCode();
                throw null;
            }
            rightHash = right.hashCode();
            counter = (mode + 125) % 128;
        }
        return 31 * result + rightHash;
    }

    @Override
    public String toString() {
        // The text goes through getLeft and getRight, so a null child throws NullPointerException
        // here even though equals and hashCode accept null.
        StringBuilder builder = new StringBuilder().append(this.getLeft().toString())
                .append(decodeString(new int[]{-1818049716, -461078107}, 1 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())
                .append(this.getRight().toString());
        String s = com.google.android.exoplayer2.b_2.a(decodeString(new int[]{-204645904, 125839984}, 1 - Color.red(0)), builder);
        int i = counter + 1;
        mode = i % 128;
        if (i % 2 == 0) throw null;
        return s;
    }

    public final Node getRight() {
        int i = mode;
        int j = i + 41;
        counter = j % 128;
        if (j % 2 != 0) throw null;
        Node value = right;
        i += 77;
        counter = i % 128;
        return value;
    }

    public final Node getLeft() {
        int i = mode + 89;
        int j = i % 128;
        counter = j;
        if (i % 2 != 0) throw null;
        Node value = left;
        j += 87;
        mode = j % 128;
        return value;
    }

    private static int counter;
    private static int mode = 1;
    private static int[] keySchedule = {};

    /**
     * decodeString treats each pair of ints as two 32-bit words, runs them through 16 rounds
     * against a copy of keySchedule, writes each word back as two chars and returns only the first
     * length chars; data must have an even length.
     */
    private static String decodeString(int[] data, int length) {
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            // Each int yields two chars, so the output buffer is twice the input length.
            char[] resultChars = new char[data.length << 1];
            // The schedule is cloned so that reversing it in place never changes the static array;
            // reversing again after each block restores its order for the next block.
            int[] schedule = keySchedule.clone();

            for (CipherState.blockIndex = 0; CipherState.blockIndex < data.length; CipherState.blockIndex += 2) {
                block[0] = (char) (data[CipherState.blockIndex] >> 16);
                block[1] = (char) data[CipherState.blockIndex];
                block[2] = (char) (data[CipherState.blockIndex + 1] >> 16);
                block[3] = (char) data[CipherState.blockIndex + 1];

                CipherState.leftWord = (block[0] << 16) + block[1];
                CipherState.rightWord = (block[2] << 16) + block[3];

                // Feistel cipher (16 rounds)
                CipherState.reverse(schedule);
                for (int round = 0; round < 16; round++) {
                    CipherState.leftWord ^= schedule[round];
                    CipherState.rightWord ^= CipherState.substitute(CipherState.leftWord);
                    int temp = CipherState.leftWord;
                    CipherState.leftWord = CipherState.rightWord;
                    CipherState.rightWord = temp;
                }
                // Undoes the swap made by the last round before the final two XORs with schedule
                // entries 16 and 17.
                int temp = CipherState.leftWord;
                CipherState.leftWord = CipherState.rightWord;
                CipherState.rightWord = temp;
                CipherState.rightWord ^= schedule[16];
                CipherState.leftWord ^= schedule[17];

                block[0] = (char) (CipherState.leftWord >>> 16);
                block[1] = (char) CipherState.leftWord;
                block[2] = (char) (CipherState.rightWord >>> 16);
                block[3] = (char) CipherState.rightWord;
                CipherState.reverse(schedule);

                resultChars[CipherState.blockIndex << 1] = block[0];
                resultChars[(CipherState.blockIndex << 1) + 1] = block[1];
                resultChars[(CipherState.blockIndex << 1) + 2] = block[2];
                resultChars[(CipherState.blockIndex << 1) + 3] = block[3];
            }
            return new String(resultChars, 0, length);
        }
    }
}
