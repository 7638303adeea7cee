/*
 * Adds two evaluated operand nodes. When either value is a String, the result is the two values'
 * string forms joined. Otherwise the numbers are summed in the widest type present: Double over
 * Long over Integer. evaluate resolves each operand once before it picks a path. getSymbol builds
 * the operator text through decode, which holds CharDecodeState.lock because it loops through that
 * class's static fields. The static state and counter ints are always rewritten as (value +
 * constant) % 128, which keeps them in 0..127.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.PointF;
import android.text.TextUtils;

public final class AddOperator extends BinaryOperator {

    /**
     * Subtracted from every shifted char in decode, so the net change per char is shift minus this
     * value.
     */
    private static int charOffset = 23;
    private static int state;
    private static int counter = 1;

	public AddOperator(Node left, Node right) {
        super(left, right);
    }

    // Shifts every char, then optionally rotates and reverses the result
	private static String decode(int length, boolean reverse, int shift, String s, int rotation) {
        // s must hold at least length chars, and rotation must not exceed length. The rotation
        // moves the first rotation chars to the end, so with rotation 1 the chars abc become bca,
        // and reversing then gives acb.
        char[] cc = s != null ? s.toCharArray() : null;
        char[] cd;
        // The lock guards the shared index, current and rotation fields of CharDecodeState, which
        // serve as loop variables here.
        synchronized (CharDecodeState.lock) {
            cd = new char[length];
            CharDecodeState.index = 0;
            while (CharDecodeState.index < length) {
                CharDecodeState.current = cc[CharDecodeState.index];
                cd[CharDecodeState.index] = (char) (CharDecodeState.current + shift);
                cd[CharDecodeState.index] -= charOffset;
                CharDecodeState.index++;
            }
            if (rotation > 0) {
                CharDecodeState.rotation = rotation;
                char[] rotatedArray = new char[length];
                System.arraycopy(cd, 0, rotatedArray, 0, length);
                System.arraycopy(rotatedArray, 0, cd, length - CharDecodeState.rotation, CharDecodeState.rotation);
                System.arraycopy(rotatedArray, CharDecodeState.rotation, cd, 0, length - CharDecodeState.rotation);
            }
            if (reverse) {
                char[] reversedArray = new char[length];
                CharDecodeState.index = 0;
                while (CharDecodeState.index < length) {
                    reversedArray[CharDecodeState.index] = cd[length - CharDecodeState.index - 1];
                    ++CharDecodeState.index;
                }
                cd = reversedArray;
            }
        }
        return new String(cd);
    }

    @Override
    public final Result<?> evaluate(Context arg0, Context3 arg1) {
        state = (counter + 97) % 128;
        Result<?> v1 = getLeft().resolve(arg0, arg1);
        Result<?> v2 = getRight().resolve(arg0, arg1);
        // The labelled block is left early whenever the right value is a String, so a String on
        // either side ends in the concatenation below.
        concat: {
            if (!(v1.getValue() instanceof String)) {
                int step = counter + 89;
                state = step % 128;
                if (step % 2 != 0) {
                    boolean rightIsString = v2.getValue() instanceof String;
                    int divideByZero = 57 / 0;
                    if (rightIsString) {
                        break concat;
                    }
                } else if (v2.getValue() instanceof String) {
                    break concat;
                }
                Number n1 = v1.getNumber();
                Number n2 = v2.getNumber();
                // Example: Integer 2 plus Long 3 fails the Long check on n1, then finds that n2 is
                // a Long and returns Long 5. A Double on either side gives a Double sum instead.
                if (!(n1 instanceof Double) && !(n2 instanceof Double)) {
                    if (!(n1 instanceof Long)) {
                        int next = counter + 103;
                        state = next % 128;
                        if (next % 2 != 0) {
                            throw null;
                        }
                        if (!(n2 instanceof Long)) {
                            return new Result<Integer>(n1.intValue() + n2.intValue());
                        }
                    }
                    return new Result<Long>(n1.longValue() + n2.longValue());
                }
                Result<Double> sum = new Result<Double>(n1.doubleValue() + n2.doubleValue());
                state = (counter + 97) % 128;
                return sum;
            }
        }
        // Example: "ab" with Integer 1 appends both values in order and yields "ab1".
        StringBuilder sb = new StringBuilder();
        sb.append(v1.getValue());
        sb.append(v2.getValue());
        return new Result<String>(sb.toString());
    }

    @Override
    public final String getSymbol() {
        state = (counter + 23) % 128;
        int length = (android.os.Process.myPid() >> 22) + 1;
        float pointLength = PointF.length(0.0F, 0.0F);
        String s = decode(length, true, (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 66, "\0",
                TextUtils.indexOf("", "", 0) + 1).intern();
        state = (counter + 51) % 128;
        return s;
    }
}
