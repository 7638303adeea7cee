/*
 * Expression node for a named call with argument expressions. evaluate computes every argument
 * first. One decoded built-in name is handled by logging and returning nothing. Other names are
 * resolved as a Dispatcher from lang, then from the ctx function table, then through the ctx
 * fallback. decodeString supplies the literals used here with a 16-round Feistel routine over a
 * cloned key table.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FunctionCall extends Node {

    private final String name;
    private final Node[] arguments;

    public FunctionCall(String name, List<Node> arguments) {
        // The stored name is the StringCodec.decode output of the given text, so equals, hashCode
        // and every lookup use that form.
        this.name = StringCodec.decode(name);
        this.arguments = new Node[arguments.size()];
        arguments.toArray(this.arguments);
    }

    @Override
    public Result evaluate(Context3 lang, Context2 ctx) {
        // Arguments are evaluated left to right before the name is checked, so their side effects
        // happen on every path.
        List<Object> evaluatedArgs = evaluateArguments(lang, ctx);

        if (getName().equals(decodeString(new int[]{1449737587, -585815792}, 3 - (PointF.length(0, 0) > 0.0f ? 1 : (PointF.length(0, 0) == 0.0f ? 0 : -1))).intern())) {
            // This branch reads only the first argument, so it needs at least one; with none,
            // get(0) throws outside the try.
            Logger2.log(decodeString(new int[]{-816249297, -1428227560, -2071283647, -46413596}, 7 - (PointF.length(0, 0) > 0.0f ? 1 : (PointF.length(0, 0) == 0.0f ? 0 : -1))).intern(), (ctx.getPrefix()) + decodeString(new int[]{1903551645, -1165135709}, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 2).intern() + evaluatedArgs.get(0));
            return new Result(null);
        }

        try {
            // A failed resolve, a value that is not a Dispatcher, or an exception thrown by invoke
            // all land in the catch. So a dispatcher that fails midway still falls through to the
            // other lookups.
            Dispatcher dispatcher = (Dispatcher) lang.resolve(getName());
            return new Result(dispatcher.invoke(lang, ctx, evaluatedArgs));
        } catch (Exception exc) {
            // The Context2 function table is tried second, with its result passed through
            // resolve(false). Only names unknown there reach getFallback().invokeUnresolved, which
            // also receives the options and lang.
            if (ctx.getFunctions().find(getName()) != null) {
                return ctx.getFunctions().find(getName()).invoke(lang, ctx, evaluatedArgs).resolve(false);
            } else {
                return new Result(ctx.getFallback().invokeUnresolved(ctx, getName(), evaluatedArgs, ctx.getOptions(), lang));
            }
        }

    }

    @Override
    public String toString() {
        // toString passes the unevaluated argument nodes, while other callers of describeArgs may
        // pass already evaluated values.
        return describeArgs(this.arguments);
    }

    public String describeArgs(Object[] evaluatedArgs) {
        StringBuilder builder = new StringBuilder().append(name).append(decodeString(new int[]{-1587493455, -883824935}, -TextUtils.lastIndexOf("", '0')).intern()).append(Node.formatArgs(evaluatedArgs));
        float scrollFriction = ViewConfiguration.getScrollFriction();
        return com.google.android.exoplayer2.b_2.a(decodeString(new int[]{1041012195, 1297050257}, scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)), builder);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;

        FunctionCall that = (FunctionCall) o;

        if (!name.equals(that.name)) return false;
        // Two calls are equal only with the same name and pairwise equal argument nodes in the
        // same order.
        return Arrays.equals(arguments, that.arguments);
    }

    @Override
    public int hashCode() {
        int result = null != name ? name.hashCode() : 0;
        result = 31 * result + Arrays.hashCode(arguments);

        return result;
    }

    public final Node[] getArguments() {
        return arguments;
    }

    public final String getName() {
        return name;
    }

    public final List<Object> evaluateArguments(Context3 lang, Context2 ctx) {
        List<Object> results = new ArrayList<Object>();
        for (Node node : arguments) {
            results.add(node.execute(lang, ctx).value());
        }

        return results;
    }

    private static final int[] KEY = {-97072527, 314927285, -1395367235, 1152626658, 248341502, -1512659027, -1991323238,
            2047615021, 543172010, 230576336, 834276094, -22671183, -2084060351, 1576839628, -1591824824, -4941532,
            -1429228245, 2120991735};

    // Decodes an obfuscated string literal: a 16-round Feistel network over pairs of ints
    private static String decodeString(int[] inputPairs, int outputLength) {
        synchronized (CipherState.lock) {
            char[] plainText = new char[4];
            // Each block is two ints split into four 16-bit chars, so the output holds twice as
            // many chars as input ints. For four ints, blocks start at blockIndex 0 and 2 and
            // write chars 0 to 3, then 4 to 7.
            char[] outputChars = new char[inputPairs.length << 1];
            // The key table is cloned, so CipherState.reverse, called before and after each block,
            // works on a private copy and KEY stays unchanged.
            int[] roundKeys = KEY.clone();
            CipherState.blockIndex = 0;
            while (CipherState.blockIndex < inputPairs.length) {
                plainText[0] = (char) (inputPairs[CipherState.blockIndex] >> 16);
                plainText[1] = (char) inputPairs[CipherState.blockIndex];
                plainText[2] = (char) (inputPairs[CipherState.blockIndex + 1] >> 16);
                plainText[3] = (char) inputPairs[CipherState.blockIndex + 1];
                CipherState.leftWord = (plainText[0] << 16) + plainText[1];
                CipherState.rightWord = (plainText[2] << 16) + plainText[3];
                CipherState.reverse(roundKeys);
                for (int roundCounter = 0; roundCounter < 16; roundCounter++) {
                    int substituted = CipherState.substitute(CipherState.leftWord ^= roundKeys[roundCounter]) ^ CipherState.rightWord;
                    int previousLeft = CipherState.leftWord;
                    CipherState.leftWord = substituted;
                    CipherState.rightWord = previousLeft;
                }
                // After 16 rounds the halves are swapped back and XORed with roundKeys[16] and
                // roundKeys[17], which is why KEY holds 18 entries.
                int swapped = CipherState.leftWord;
                CipherState.leftWord = CipherState.rightWord;
                CipherState.rightWord = swapped;
                CipherState.rightWord ^= roundKeys[16];
                CipherState.leftWord ^= roundKeys[17];
                plainText[0] = (char) (CipherState.leftWord >>> 16);
                plainText[1] = (char) CipherState.leftWord;
                plainText[2] = (char) (CipherState.rightWord >>> 16);
                plainText[3] = (char) CipherState.rightWord;
                CipherState.reverse(roundKeys);
                int outIndex = CipherState.blockIndex << 1;
                outputChars[outIndex] = plainText[0];
                outputChars[outIndex + 1] = plainText[1];
                outputChars[outIndex + 2] = plainText[2];
                outputChars[outIndex + 3] = plainText[3];
                CipherState.blockIndex += 2;
            }
            return new String(outputChars, 0, outputLength);
        }
    }
}
