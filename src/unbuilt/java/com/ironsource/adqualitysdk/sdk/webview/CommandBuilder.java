package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

public class CommandBuilder {
    private int flags;
    private List<String> names;
    private JsValueList.RouteBuilder routeBuilder;
    private Subject target;

    public static final class Invoker extends JsBridgeBase implements CommandHandler {
        // Counters that steer which branch a call takes.
        private static int stepCounter = 1;
        private static int turnCounter;
        private static long xorKey = 4332122569198919397L;
        private static char gridSize = '\u0006';
        private static char[] alphabet = {};
        private CommandBuilder context = new CommandBuilder();
        private Subject.Holder holder;

        public Invoker(List<String> names, int flags) {
            this.context.routeBuilder = new JsValueList.RouteBuilder();
            this.context.names = names;
            this.context.flags = flags;
            this.holder = new Subject.Holder();
        }

        // Decodes a string whose characters were XOR-ed with a position-dependent key.
        private static String decryptString(String encoded, int key) {
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            synchronized (XorState.lock) {
                XorState.key = key;
                char[] result = new char[chars.length];
                XorState.index = 0;
                while (true) {
                    int position = XorState.index;
                    if (position >= chars.length) {
                        return new String(result);
                    }
                    result[position] = (char) (int) (chars[position] ^ (XorState.key * position) ^ xorKey);
                    XorState.index++;
                }
            }
        }

        private CommandBuilder getContext() {
            int round = stepCounter + 27;
            turnCounter = round % 128;
            if (round % 2 != 0) {
                this.context.target = this.holder.build();
                CommandBuilder result = this.context;
                int failure = 20 / 0;
                return result;
            }
            this.context.target = this.holder.build();
            return this.context;
        }

        @Override // com.ironsource.adqualitysdk.sdk.webview.CommandHandler
        public final Object invoke(Context2 environment, String method, List<Object> argsList, CallContext time, Context3 callback) {
            int round = turnCounter + 69;
            stepCounter = round % 128;
            Exception error = null;
            if (round % 2 != 0) {
                try {
                    int action = -1;
                    switch (method.hashCode()) {
                        case -1930334554:
                            if (method.equals(decryptString("", (ViewConfiguration.getFadingEdgeLength() >> 16) + 50147).intern())) {
                                action = 7;
                            }
                            break;
                        case -1826216039:
                            if (method.equals(decryptChars(10 - TextUtils.indexOf("", ""), "", (byte) (48 - Color.red(0))).intern())) {
                                int next = turnCounter + 51;
                                stepCounter = next % 128;
                                action = next % 2 == 0 ? 105 : 14;
                            }
                            break;
                        case -994397843:
                            if (method.equals(decryptString("", 51940 - ImageFormat.getBitsPerPixel(0)).intern())) {
                                int next = stepCounter + 77;
                                turnCounter = next % 128;
                                action = next % 2 != 0 ? 118 : 6;
                            }
                            break;
                        case -941967812:
                            if (method.equals(decryptString("", View.MeasureSpec.getMode(0) + 29363).intern())) {
                                action = 3;
                            }
                            break;
                        case -770599694: {
                            float argb = TypedValue.complexToFloat(0);
                            if (method.equals(decryptString("", (argb > 0.0f ? 1 : (argb == 0.0f ? 0 : -1)) + 46307).intern())) {
                                action = 0;
                            }
                            break;
                        }
                        case -235079533:
                            if (method.equals(decryptChars(18 - (ViewConfiguration.getTouchSlop() >> 8), "", (byte) (75 - TextUtils.indexOf("", "", 0))).intern())) {
                                turnCounter = (stepCounter + 7) % 128;
                                action = 12;
                            }
                            break;
                        case -213689933:
                            if (method.equals(decryptString("", TextUtils.indexOf("", "", 0, 0) + 65267).intern())) {
                                stepCounter = (turnCounter + 111) % 128;
                                action = 5;
                            }
                            break;
                        case 46561673:
                            if (method.equals(decryptString("", Color.argb(0, 0, 0, 0) + 10529).intern())) {
                                action = 11;
                            }
                            break;
                        case 94094958:
                            if (method.equals(decryptChars(5 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), "", (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 36)).intern())) {
                                action = 17;
                            }
                            break;
                        case 841006591:
                            if (method.equals(decryptChars(25 - View.combineMeasuredStates(0, 0), "", (byte) (Drawable.resolveOpacity(0, 0) + 116)).intern())) {
                                turnCounter = (stepCounter + 119) % 128;
                                action = 8;
                            }
                            break;
                        case 902024524:
                            if (method.equals(decryptString("", View.MeasureSpec.getSize(0) + 53173).intern())) {
                                action = 15;
                            }
                            break;
                        case 923334616: {
                            long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            if (method.equals(decryptString("", 16360 - (packedChild < 0 ? -1 : packedChild == 0 ? 0 : 1)).intern())) {
                                action = 16;
                            }
                            break;
                        }
                        case 1080975014: {
                            int max = 22 - ExpandableListView.getPackedPositionGroup(0L);
                            float maxVolume = AudioTrack.getMaxVolume();
                            if (method.equals(decryptChars(max, "", (byte) (12 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)))).intern())) {
                                int next = stepCounter + 89;
                                turnCounter = next % 128;
                                action = next % 2 != 0 ? 39 : 9;
                            }
                            break;
                        }
                        case 1083215325: {
                            int changingConfigurations = (ViewConfiguration.getFadingEdgeLength() >> 16) + 16;
                            long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                            if (method.equals(decryptChars(changingConfigurations, "", (byte) ((packedGroup < 0 ? -1 : packedGroup == 0 ? 0 : 1) + 10)).intern())) {
                                action = 13;
                            }
                            break;
                        }
                        case 1202614773:
                            if (method.equals(decryptChars(22 + TextUtils.lastIndexOf("", '0', 0), "", (byte) (134 - AndroidCharacter.getMirror('0'))).intern())) {
                                action = 2;
                            }
                            break;
                        case 1689765750:
                            if (method.equals(decryptString("", 7717 - Color.alpha(0)).intern())) {
                                action = 4;
                            }
                            break;
                        case 1766229249:
                            if (method.equals(decryptString("", 58613 - TextUtils.getOffsetBefore("", 0)).intern())) {
                                int next = stepCounter + 25;
                                turnCounter = next % 128;
                                action = next % 2 == 0 ? 1 : 0;
                            }
                            break;
                        case 1833576080: {
                            long elapsedRealTime = SystemClock.currentThreadTimeMillis();
                            if (method.equals(decryptString("", (elapsedRealTime < -1 ? -1 : elapsedRealTime == -1 ? 0 : 1) + 36582).intern())) {
                                action = 10;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    switch (action) {
                        case 0:
                            this.context.routeBuilder.setFlags(getArgumentOf(argsList, 0, Integer.class).intValue());
                            return this;
                        case 1:
                            this.context.routeBuilder.setLimit(getArgumentOf(argsList, 0, Integer.class).intValue());
                            return this;
                        case 2:
                            this.context.routeBuilder.setEnabled(getArgumentOf(argsList, 0, Boolean.class).booleanValue());
                            return this;
                        case 3:
                            this.context.routeBuilder.setOffset(getArgumentOf(argsList, 0, Integer.class).intValue());
                            return this;
                        case 4:
                            this.context.routeBuilder.setCount(getArgumentOf(argsList, 0, Integer.class).intValue());
                            return this;
                        case 5:
                            this.context.routeBuilder.setStrict(getArgumentOf(argsList, 0, Boolean.class).booleanValue());
                            return this;
                        case 6:
                            this.context.routeBuilder.setIndex(getArgumentOf(argsList, 0, Integer.class).intValue());
                            return this;
                        case 7:
                            this.context.routeBuilder.setRecursive(getArgumentOf(argsList, 0, Boolean.class).booleanValue());
                            break;
                        case 8:
                            this.context.routeBuilder.setDepth(getArgumentOf(argsList, 0, Integer.class).intValue());
                            return this;
                        case 9:
                            this.context.routeBuilder.setVisible(getArgumentOf(argsList, 0, Boolean.class).booleanValue());
                            return this;
                        case 10:
                            this.context.routeBuilder.setPriority(getArgumentOf(argsList, 0, Integer.class).intValue());
                            return this;
                        case 11:
                            this.context.routeBuilder.setCached(getArgumentOf(argsList, 0, Boolean.class).booleanValue());
                            return this;
                        case 12:
                            this.context.routeBuilder.setAsync(getArgumentOf(argsList, 0, Boolean.class).booleanValue());
                            return this;
                        case 13:
                            this.holder.setOwnerClass(getArgumentOf(argsList, 0, Class.class));
                            return this;
                        case 14:
                            this.holder.setReturnClass(getArgumentOf(argsList, 0, Class.class));
                            return this;
                        case 15:
                            this.holder.addParameterClass(getArgumentOf(argsList, 0, Class.class));
                            return this;
                        case 16: {
                            ArgumentValue argument = getArgumentOf(argsList, 0, ArgumentValue.class);
                            this.holder.addArgument(argument);
                            this.context.routeBuilder.setArgument(argument);
                            return this;
                        }
                        case 17:
                            return getContext();
                        default:
                            new ActionDispatcher(environment, callback, decryptString("", 2749 - View.MeasureSpec.getSize(0)).intern(), method).dispatch(environment.getTag());
                            return null;
                    }
                } catch (Exception e) {
                    error = e;
                }
                if (error == null) {
                    // Only reached after the setter of action 7 completed.
                    int next = turnCounter + 61;
                    stepCounter = next % 128;
                    if (next % 2 == 0) {
                        int failure = 87 / 0;
                    }
                    return this;
                }
            } else {
                try {
                    method.hashCode();
                    throw null;
                } catch (Exception e) {
                    error = e;
                }
            }
            Logger2.error(environment.getTag(), decryptString("", 46900 - TextUtils.indexOf("", '0', 0, 0)).intern() + method + decryptChars(1 - View.resolveSize(0, 0), "", (byte) (119 - Gravity.getAbsoluteGravity(0, 0))).intern(), error);
            return null;
        }

        // Decodes a string that was encoded pairwise over the substitution grid in alphabet.
        private static String decryptChars(int length, String encoded, byte shift) {
            char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            String result;
            synchronized (PairDecodeState.lock) {
                final char[] originalChars = alphabet;
                final char toIndex = gridSize;
                final char[] originalChars2 = new char[length];
                if (length % 2 != 0) {
                    length -= 1;
                    originalChars2[length] = (char) (encodedChars[length] - shift);
                }
                if (length > 1) {
                    PairDecodeState.index = 0;
                    while (true) {
                        final int pairDecodeStateIndex = PairDecodeState.index;
                        if (pairDecodeStateIndex >= length) {
                            break;
                        }
                        PairDecodeState.first = encodedChars[pairDecodeStateIndex];
                        PairDecodeState.second = encodedChars[PairDecodeState.index + 1];
                        final char pairDecodeStatefirst = PairDecodeState.first;
                        final char pairDecodeStatesecond = PairDecodeState.second;
                        if (pairDecodeStatefirst == pairDecodeStatesecond) {
                            originalChars2[PairDecodeState.index] = (char) (PairDecodeState.first - shift);
                            originalChars2[PairDecodeState.index + 1] = (char) (PairDecodeState.second - shift);
                        } else {
                            PairDecodeState.firstRow = PairDecodeState.first / toIndex;
                            PairDecodeState.firstCol = PairDecodeState.first % toIndex;
                            PairDecodeState.secondRow = PairDecodeState.second / toIndex;
                            PairDecodeState.secondCol = PairDecodeState.second % toIndex;
                            if (PairDecodeState.firstCol == PairDecodeState.secondCol) {
                                PairDecodeState.firstRow = androidx.graphics.shapes.b_2.a(PairDecodeState.firstRow, toIndex, 1, toIndex);
                                PairDecodeState.secondRow = androidx.graphics.shapes.b_2.a(PairDecodeState.secondRow, toIndex, 1, toIndex);
                                originalChars2[PairDecodeState.index] = originalChars[(PairDecodeState.firstRow * toIndex) + PairDecodeState.firstCol];
                                originalChars2[PairDecodeState.index + 1] = originalChars[(PairDecodeState.secondRow * toIndex) + PairDecodeState.secondCol];
                            } else {
                                if (PairDecodeState.firstRow == PairDecodeState.secondRow) {
                                    PairDecodeState.firstCol = androidx.graphics.shapes.b_2.a(PairDecodeState.firstCol, toIndex, 1, toIndex);
                                    PairDecodeState.secondCol = androidx.graphics.shapes.b_2.a(PairDecodeState.secondCol, toIndex, 1, toIndex);
                                    originalChars2[PairDecodeState.index] = originalChars[(PairDecodeState.firstRow * toIndex) + PairDecodeState.firstCol];
                                    originalChars2[PairDecodeState.index + 1] = originalChars[(PairDecodeState.secondRow * toIndex) + PairDecodeState.secondCol];
                                } else {
                                    originalChars2[PairDecodeState.index] = originalChars[(PairDecodeState.firstRow * toIndex) + PairDecodeState.secondCol];
                                    originalChars2[PairDecodeState.index + 1] = originalChars[(PairDecodeState.secondRow * toIndex) + PairDecodeState.firstCol];
                                }
                            }
                        }
                        PairDecodeState.index += 2;
                    }
                }
                result = new String(originalChars2);
            }
            return result;
        }
    }

    public final JsValueList build(Request2 request) {
        return this.routeBuilder.build(request, this.names, this.flags);
    }

    public final Subject getTarget() {
        return this.target;
    }
}
