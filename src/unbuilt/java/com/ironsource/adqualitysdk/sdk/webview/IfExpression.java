/*
 * Represents a conditional. evaluate runs the condition and then either the then-branch or, when
 * present, the else-branch, recording in the context when the else-branch was taken. measure reads
 * that record to size the part that ran, and length sizes both branches together. toString prints
 * the condition and branches between fixed text pieces produced by a private char-array transform,
 * while equals and hashCode compare and combine all three nodes null-safely.
 */
package com.ironsource.adqualitysdk.sdk.webview;

/**
 * <p>An if/else expression node.</p>
 */
public final class IfExpression extends SizedBlockWriter {

    private static int flowCounter = 1;
    private static int flowIndex;
    private static char[] encodedChars = {};
    private final Node condition;
    private final Expression expression;
    /**
     * Optional; null means the if has no else branch, which changes evaluate, toString, measure
     * and length.
     */
    private final Expression elseExpression;

    /**
     * @param condition      The condition node
     * @param expression     The "then" expression
     * @param elseExpression The "else" expression, nullable
     * @param position       Value handed to the base class
     */
    public IfExpression(final Node condition,
                        final Expression expression,
                        final Expression elseExpression,
                        final byte position) {
        super(position);
        this.condition = condition;
        this.expression = expression;
        this.elseExpression = elseExpression;
    }

    @Override
    public final boolean equals(final Object o) {
        int counter = flowCounter;
        int next = counter + 83;
        flowIndex = next % 128;

        if (next % 2 != 0) {
            int crash = 13 / 0;
            if (this == o) {
                return true;
            }
        } else if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }
        counter += 85;
        flowIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        if (getClass() != o.getClass()) {
            return false;
        }

        IfExpression that = (IfExpression) o;

        // Fields are compared null-safely: two nulls match, one null does not, and otherwise the
        // node's own equals decides.
        if (condition != null ? !condition.equals(that.condition) : that.condition != null) {
            return false;
        }
        if (expression != null ? !expression.equals(that.expression) : that.expression != null) {
            return false;
        }
        if (elseExpression != null) {
            return elseExpression.equals(that.elseExpression);
        }
        if (that.elseExpression == null) {
            return true;
        }
        int last = flowIndex + 19;
        flowCounter = last % 128;
        if (last % 2 == 0) {
            int crash = 75 / 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result;
        if (condition != null) {
            int next = flowIndex + 121;
            flowCounter = next % 128;
            if (next % 2 == 0) {
                condition.hashCode();
                throw null;
            }
            result = condition.hashCode();
        } else {
            result = 0;
        }
        // Standard 31-multiplier combination, with null fields counting as 0: hashes 1, 2 and 3
        // give (1*31+2)*31+3 = 1026.
        result = ((result * 31) + (this.expression != null ? this.expression.hashCode() : 0)) * 31;
        int elseHash = 0;
        if (elseExpression != null) {
            int next = flowIndex + 91;
            flowCounter = next % 128;
            if (next % 2 == 0) {
                elseExpression.hashCode();
                throw null;
            }
            elseHash = elseExpression.hashCode();
        } else {
            flowIndex = (flowCounter + 61) % 128;
        }
        return result + elseHash;
    }

    @SuppressWarnings("Duplicates")
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decode("", new int[]{}, true).intern());
        sb.append(condition);
        sb.append(decode("", new int[]{}, true).intern());
        sb.append(expression);
        if (elseExpression != null) {
            int next = (flowCounter + 39) % 128;
            flowIndex = next;
            // The separator before the else text depends on whether the then-branch is a
            // CompositeExpression; otherwise appendTo adds its own output after the separator.
            if (expression instanceof CompositeExpression) {
                next += 75;
                flowCounter = next % 128;
                String separator;
                if (next % 2 == 0) {
                    separator = decode("", new int[]{}, false);
                } else {
                    separator = decode("", new int[]{}, true);
                }
                sb.append(separator.intern());
            } else {
                sb.append(decode("", new int[]{}, true).intern());
                appendTo(sb);
            }
            sb.append(decode("", new int[]{}, false).intern());
            sb.append(elseExpression);
        }
        return sb.toString();
    }

    @Override
    public final Result evaluate(Context3 context, Context2 globals) {
        // Only isTruthy on the condition's result decides the branch, and the condition is run
        // once per evaluation.
        if (condition.run(context, globals).isTruthy()) {
            int next = flowCounter + 115;
            flowIndex = next % 128;
            if (next % 2 != 0) {
                expression.run(context, globals);
                throw null;
            }
            return expression.run(context, globals);
        } else {
            if (elseExpression != null) {
                int next = flowIndex + 59;
                flowCounter = next % 128;
                if (next % 2 == 0) {
                    context.markElseTaken(this);
                    elseExpression.run(context, globals);
                    throw null;
                }
                // The else branch is recorded on the context before it runs, and measure later
                // checks this with isElseTaken.
                context.markElseTaken(this);
                return elseExpression.run(context, globals);
            } else {
                // Without an else branch, a false condition yields a Result holding Boolean.FALSE
                // instead of an empty one.
                return new Result(Boolean.FALSE);
            }
        }
    }

    /**
     * Decodes an obfuscated string constant.
     */
    @SuppressWarnings("Duplicates")
    private static String decode(String mask, int[] layout, boolean reversed) {
        try {
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            String decoded;
            // The lock guards ByteDecodeState.index, the shared loop cursor used by every stage
            // below.
            synchronized (ByteDecodeState.lock) {
                // layout must hold at least four ints: a start offset in encodedChars, a length, a
                // per-char subtraction and a rotation count; the slice must lie inside
                // encodedChars or arraycopy throws.
                int start = layout[0];
                int length = layout[1];
                int shift = layout[2];
                int rotation = layout[3];
                char[] source = encodedChars;
                char[] chars = new char[length];
                System.arraycopy(source, start, chars, 0, length);
                // With a mask, each char becomes twice its value plus the mask bit minus the
                // previous output char, so order matters; for example, chars 10 then 15 with bits
                // 1 then 0 give 21, then 30 - 21 = 9.
                if (maskBytes != null) {
                    char[] unmasked = new char[length];
                    ByteDecodeState.index = 0;
                    char previous = '\0';
                    while (ByteDecodeState.index < length) {
                        int index = ByteDecodeState.index;
                        if (maskBytes[index] == 1) {
                            unmasked[index] = (char) (((chars[index] << 1) + 1) - previous);
                        } else {
                            unmasked[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = unmasked[index];
                        ByteDecodeState.index = index + 1;
                    }
                    chars = unmasked;
                }
                // Rotates left by rotation places, moving the first rotation chars to the end, so
                // abcde with rotation 2 becomes cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reversed) {
                    char[] reversedChars = new char[length];
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < length) {
                        int index = ByteDecodeState.index;
                        reversedChars[index] = chars[length - index - 1];
                        ByteDecodeState.index = index + 1;
                    }
                    chars = reversedChars;
                }
                // Every char is lowered by the shift value and wraps around as a 16-bit value if
                // it goes below zero.
                if (shift > 0) {
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < length) {
                        int index = ByteDecodeState.index;
                        chars[index] -= layout[2];
                        ByteDecodeState.index = index + 1;
                    }
                }
                decoded = new String(chars);
            }
            return decoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int measure(Context3 context) {
        // When the else branch ran, the size is 1 for a CompositeExpression then-branch and 0
        // otherwise.
        if (context.isElseTaken(this)) {
            flowIndex = (flowCounter + 35) % 128;
            return ((expression instanceof CompositeExpression)) ? 1 : 0;
        } else {
            // Otherwise the then-branch length is used, kept whole when the else branch is a
            // CompositeExpression and reduced by one in every other case, including no else; for
            // example, length 5 gives 4.
            int size = expression.length();
            if (elseExpression instanceof CompositeExpression) {
                return size;
            }
            flowCounter = (flowIndex + 107) % 128;
            return size - 1;
        }
    }

    @Override
    public final int length() {
        flowIndex = (flowCounter + 119) % 128;
        int sum = expression.length();
        if (elseExpression != null) {
            int next = flowCounter + 43;
            flowIndex = next % 128;
            if (next % 2 != 0) {
                sum -= elseExpression.length();
            } else {
                sum += elseExpression.length();
            }
            // With an else branch, its length is combined in, and one is taken off when the
            // then-branch is a CompositeExpression: then 5 and else 3 on the adding path give 7.
            if (expression instanceof CompositeExpression) {
                --sum;
            }
        }
        int last = flowIndex + 105;
        flowCounter = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
        return sum;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so any Throwable, checked or not, is
        // rethrown as it is; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
