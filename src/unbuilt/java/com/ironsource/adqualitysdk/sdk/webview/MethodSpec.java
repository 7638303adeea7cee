/*
 * Describes criteria for selecting reflected methods and provides a command-driven Builder that
 * fills them in. The spec carries required and forbidden modifier bits (start and end, held in
 * ParseState together with complete and limit), a return type with exact or assignable matching,
 * excluded return types, parameter types or a parameter count, and a number of matches to skip.
 * ClassMembers.MethodFilter reads these values. The Builder receives named commands through
 * execute and maps each name to a setter that changes one shared MethodSpec. Setters return the
 * builder, and the build command hands out that same spec object.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class MethodSpec extends ParseState {
    /**
     * Created once and cleared on reset, so the same list object lives as long as the spec.
     */
    private List<Class> excludedReturnTypes = new ArrayList();
    private boolean exactReturn;
    private int maxMatches;
    private List<Class> parameterTypes;
    private int paramCount;
    private Class returnType;

    public MethodSpec() {
        reset();
    }

    /**
     * The defaults filter nothing: no return type, any parameter count, no parameter list, no
     * exclusions and zero matches skipped. exactReturn starts true, so a later return type is
     * compared by equality unless it is turned off.
     */
    @Override
    public final void reset() {
        super.reset();
        this.returnType = null;
        this.maxMatches = 0;
        this.exactReturn = true;
        this.excludedReturnTypes.clear();
        this.parameterTypes = null;
        this.paramCount = -1;
    }

    public final int getMaxMatches() {
        return this.maxMatches;
    }

    public final Class getReturnType() {
        return this.returnType;
    }

    public final boolean isExactReturn() {
        return this.exactReturn;
    }

    public final List<Class> getExcludedReturnTypes() {
        return this.excludedReturnTypes;
    }

    public final List<Class> getParameterTypes() {
        return this.parameterTypes;
    }

    public final int getParamCount() {
        return this.paramCount;
    }

    /**
     * Each builder owns one MethodSpec for its whole life, and build returns that object itself,
     * so commands sent after build still change a spec that has already been handed out.
     */
    public static final class Builder extends ParseState.Handle implements CommandHandler {
        private static int[] blockKey = {};
        private static long xorKey = -5967968094001886661L;
        private MethodSpec spec = new MethodSpec();

        /**
         * ORs the bits into start, so repeated calls accumulate. Example: calls with 1 and then 8
         * leave start at 9, requiring both public and static.
         */
        private Builder requireModifiers(int i) {
            MethodSpec methodSpec = this.spec;
            methodSpec.start = i | methodSpec.start;
            return this;
        }

        /**
         * Accumulates into end the same way; any of these bits on a method makes it fail.
         */
        private Builder excludeModifiers(int i) {
            MethodSpec methodSpec = this.spec;
            methodSpec.end = i | methodSpec.end;
            return this;
        }

        /**
         * Resets the shared spec in place rather than creating a new one.
         */
        private Builder clearSpec() {
            this.spec.reset();
            return this;
        }

        private Builder setExactReturn(boolean exactReturn) {
            this.spec.exactReturn = exactReturn;
            return this;
        }

        private Builder setMaxMatches(int maxMatches) {
            this.spec.maxMatches = maxMatches;
            return this;
        }

        private Builder setReturnType(Class returnClass) {
            this.spec.returnType = returnClass;
            return this;
        }

        private Builder excludeReturnType(Class returnClass) {
            this.spec.excludedReturnTypes.add(returnClass);
            return this;
        }

        private Builder setParameterTypes(List<Class> list) {
            this.spec.parameterTypes = list;
            return this;
        }

        private Builder setParamCount(int i) {
            this.spec.paramCount = i;
            return this;
        }

        /**
         * complete turns on the superclass walk in ClassMembers, and limit caps how many
         * superclasses it visits; execute passes -1, meaning no cap, when only one argument is
         * given.
         */
        private Builder setFlags(boolean z, int i) {
            MethodSpec methodSpec = this.spec;
            methodSpec.complete = z;
            methodSpec.limit = i;
            return this;
        }

        private MethodSpec build() {
            return this.spec;
        }

        /**
         * Dispatch runs in two stages: a switch on name.hashCode() picks one candidate, an equals
         * check against the decoded constant confirms it and sets command, and a second switch
         * applies the matching setter to argument 0. Every branch except build and the
         * unknown-name case returns this builder for chaining. An unknown name is reported as a
         * ScriptError and yields null. Any exception, for example an argument of the wrong type,
         * is reported together with the name and also yields null.
         */
        @Override
        public final Object execute(ScriptContext context, String name, List<Object> args, ScriptScope scope, ScriptNode node) {
            try {
                int command = -1;
                // The equals check guards against hash collisions: a different name with the same
                // hash leaves command at -1 and falls to the error branch.
                switch (name.hashCode()) {
                    case -2020212392:
                        if (name.equals(decodeBlocks(new int[]{}, 21 - View.MeasureSpec.getSize(0)).intern())) {
                            command = 8;
                        }
                        break;
                    case -600792781:
                        if (name.equals(decodeBlocks(new int[]{}, android.os.Process.getGidForName("") + 12).intern())) {
                            command = 3;
                        }
                        break;
                    case 94094958: {
                        float maxVolume = AudioTrack.getMaxVolume();
                        if (name.equals(decodeXor("", (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 29802).intern())) {
                            command = 10;
                        }
                        break;
                    }
                    case 108404047:
                        if (name.equals(decodeXor("", View.combineMeasuredStates(0, 0) + 31859).intern())) {
                            command = 9;
                        }
                        break;
                    case 132643084:
                        if (name.equals(decodeXor("", 42737 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
                            command = 2;
                        }
                        break;
                    case 200590504:
                        if (name.equals(decodeBlocks(new int[]{}, 24 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern())) {
                            command = 4;
                        }
                        break;
                    case 387034026:
                        if (name.equals(decodeXor("", Color.blue(0) + 14081).intern())) {
                            command = 7;
                        }
                        break;
                    case 391966482:
                        if (name.equals(decodeBlocks(new int[]{}, View.MeasureSpec.makeMeasureSpec(0, 0) + 21).intern())) {
                            command = 5;
                        }
                        break;
                    case 393987200:
                        if (name.equals(decodeBlocks(new int[]{}, ExpandableListView.getPackedPositionGroup(0L) + 19).intern())) {
                            command = 0;
                        }
                        break;
                    case 1423210564: {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (name.equals(decodeXor("", 63728 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern())) {
                            command = 6;
                        }
                        break;
                    }
                    case 1773646829: {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        if (name.equals(decodeXor("", (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 59166).intern())) {
                            command = 1;
                        }
                        break;
                    }
                    default:
                        break;
                }
                switch (command) {
                    case 0:
                        return setReturnType(ArgUtils.getArg(args, 0, Class.class));
                    case 1:
                        return setParameterTypes(ArgUtils.getArg(args, 0, List.class));
                    case 2:
                        return setParamCount(ArgUtils.getArg(args, 0, Integer.class).intValue());
                    case 3:
                        return setMaxMatches(ArgUtils.getArg(args, 0, Integer.class).intValue());
                    case 4:
                        return setExactReturn(ArgUtils.getArg(args, 0, Boolean.class).booleanValue());
                    case 5:
                        return requireModifiers(ArgUtils.getArg(args, 0, Integer.class).intValue());
                    case 6:
                        return excludeModifiers(ArgUtils.getArg(args, 0, Integer.class).intValue());
                    case 7:
                        return setFlags(ArgUtils.getArg(args, 0, Boolean.class).booleanValue(),
                                args.size() > 1 ? ArgUtils.getArg(args, 1, Integer.class).intValue() : -1);
                    case 8:
                        return excludeReturnType(ArgUtils.getArg(args, 0, Class.class));
                    case 9:
                        return clearSpec();
                    case 10:
                        return build();
                    default:
                        new ScriptError(context, node, decodeXor("", (KeyEvent.getMaxKeyCode() >> 16) + 61253).intern(), name)
                                .report(context.getErrorHandler());
                        return null;
                }
            } catch (Exception e) {
                ErrorReporter.reportException(context.getErrorHandler(),
                        new StringBuilder()
                                .append(decodeXor("", 41113 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())
                                .append(name)
                                .append(decodeXor("", (byte) KeyEvent.getModifierMetaStateMask() + 43592).intern())
                                .toString(), e);
                return null;
            }
        }

        // Decodes a string constant stored as packed 64-bit blocks.
        private static String decodeBlocks(int[] data, int length) {
            // All working state lives in static fields of FeistelCipher, so the whole decode holds
            // FeistelCipher.lock; without it, concurrent decodes would overwrite each other's
            // position and halves.
            synchronized (FeistelCipher.lock) {
                char[] block = new char[4];
                // Each int carries two chars, so the buffer has twice as many chars as data has
                // ints, and length trims the result. Example: 4 ints give 8 chars, and a length of
                // 7 keeps 7 of them.
                char[] out = new char[data.length << 1];
                // Cloned so that the per-block scrambleKey calls work on a copy rather than on
                // blockKey itself.
                int[] roundKeys = (int[]) blockKey.clone();
                FeistelCipher.position = 0;
                while (true) {
                    int pos = FeistelCipher.position;
                    if (pos >= data.length) {
                        return new String(out, 0, length);
                    }
                    // Each step consumes two ints (one 64-bit block) and reads data[pos + 1], so
                    // data needs an even length.
                    int word = data[pos];
                    char c0 = block[0] = (char) (word >> 16);
                    char c1 = block[1] = (char) word;
                    char c2 = block[2] = (char) (data[pos + 1] >> 16);
                    char c3 = block[3] = (char) data[pos + 1];
                    FeistelCipher.left = (c0 << 16) + c1;
                    FeistelCipher.right = (c2 << 16) + c3;
                    FeistelCipher.scrambleKey(roundKeys);
                    // Sixteen rounds: left is XORed with a round key, passed through round, and
                    // XORed into right, and then the halves swap.
                    for (int round = 0; round < 16; round++) {
                        int next = FeistelCipher.round(FeistelCipher.left ^= roundKeys[round]) ^ FeistelCipher.right;
                        int previous = FeistelCipher.left;
                        FeistelCipher.left = next;
                        FeistelCipher.right = previous;
                    }
                    // Undoes the last swap, then XORs the halves with round keys 16 and 17 before
                    // splitting them back into four chars.
                    int swapped = FeistelCipher.left;
                    int left = FeistelCipher.left = FeistelCipher.right;
                    FeistelCipher.right = swapped;
                    int right = swapped ^ roundKeys[16];
                    FeistelCipher.right = right;
                    left = left ^ roundKeys[17];
                    FeistelCipher.left = left;
                    block[0] = (char) (left >>> 16);
                    block[1] = (char) left;
                    block[2] = (char) (right >>> 16);
                    block[3] = (char) right;
                    FeistelCipher.scrambleKey(roundKeys);
                    int index = FeistelCipher.position;
                    out[index << 1] = block[0];
                    out[(index << 1) + 1] = block[1];
                    out[(index << 1) + 2] = block[2];
                    out[(index << 1) + 3] = block[3];
                    FeistelCipher.position = index + 2;
                }
            }
        }

        // Decodes a string constant by XOR with a position-dependent key.
        private static String decodeXor(String s, int key) {
            char[] chars = s != null ? s.toCharArray() : null;
            // Key and position are static fields of XorCipher, so the lock keeps concurrent
            // decodes from overwriting each other.
            synchronized (XorCipher.lock) {
                XorCipher.key = key;
                char[] out = new char[chars.length];
                XorCipher.position = 0;
                while (true) {
                    int pos = XorCipher.position;
                    if (pos >= chars.length) {
                        return new String(out);
                    }
                    // The expression is evaluated in long arithmetic and only the low 16 bits
                    // survive the char cast. Because the term key * pos is zero at pos 0, the
                    // first char depends only on xorKey.
                    out[pos] = (char) (int) (chars[pos] ^ XorCipher.key * pos ^ xorKey);
                    XorCipher.position++;
                }
            }
        }
    }
}
