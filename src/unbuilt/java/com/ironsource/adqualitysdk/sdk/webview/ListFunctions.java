/*
 * Maps or filters a list by calling a Dispatcher once per element, with the element placed in
 * front of any extra arguments. Both methods read the source list at index 0 and the dispatcher at
 * index 1. Index 2 is either a Context2 that replaces the caller's context, in which case the
 * extra arguments come from index 3, or it is the extra-argument list itself. On an exception the
 * error is logged through Logger2 and the source list is returned unchanged instead of a partial
 * result. execute runs mapList and throws its result away.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.ArrayList;
import java.util.List;

public final class ListFunctions extends JsBridgeBase {
    // Flow counters: flowCounterA always stays odd and flowCounterB even, so the trapping branches are never taken.
    private static int flowCounterB;
    private static int flowCounterA = 1;
    // Table of the string decoder below.
    private static char[] charTable = {};

    /**
     * Returns a new list holding getValue() of each dispatch result, in source order. For example,
     * source [a, b] with extras [x] dispatches [a, x] and then [b, x].
     */
    public final Object mapList(Context2 context2, List<Object> list) {
        List listArgument = getArgumentOf(list, 0, List.class);
        try {
            Dispatcher dispatcherArgument = getArgumentOf(list, 1, Dispatcher.class);
            List arrayList = new ArrayList();
            Context2 context = context2;
            if (list.size() > 2) {
                int i = flowCounterB + 31;
                flowCounterA = i % 128;
                int parity = i % 2;
                // flowCounterB is even, so i is odd and this tests index 2 for a Context2. If
                // index 2 is anything else, it is read as the extra-argument list.
                if (parity == 0 ? isArgumentOfType(list, 3, Context2.class) : isArgumentOfType(list, 2, Context2.class)) {
                    context = getArgumentOf(list, 2, Context2.class);
                    if (list.size() > 3) {
                        int i2 = flowCounterA + 71;
                        flowCounterB = i2 % 128;
                        // The list from index 3 is grown by one element and shrunk back on each
                        // pass of the loop below, so it acts as a reusable argument buffer.
                        arrayList = getListArgument(list, 3);
                    }
                } else {
                    arrayList = getListArgument(list, 2);
                    context = context2;
                }
            }
            Context2 context3 = context;
            ArrayList arrayList2 = new ArrayList();
            for (int i = 0; i < listArgument.size(); i++) {
                // The element goes in front so the dispatcher always sees it at index 0. The
                // remove after the call puts the extras back to their earlier state; without it
                // the argument list would grow on every pass.
                arrayList.add(0, listArgument.get(i));
                // Dispatch uses the chosen context's settings together with that context. The
                // logger in the catch block still uses the caller's context2.
                arrayList2.add(dispatcherArgument.dispatch(context3.getSettings(), context3, arrayList).getValue());
                arrayList.remove(0);
                flowCounterA = (flowCounterB + 35) % 128;
            }
            return arrayList2;
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(context2.getLogTag(), decode("", new int[]{}, true).intern(), e);
            // Returning the untouched input means a failure midway through loses any results
            // mapped so far.
            return listArgument;
        }
    }

    /**
     * Keeps the elements for which dispatch(...).isTrue() holds, in source order. It uses the same
     * argument layout as mapList: source, dispatcher, then an optional Context2 and an optional
     * extra-argument list.
     */
    public final Object filterList(Context2 context2, List<Object> list) {
        List listArgument = getArgumentOf(list, 0, List.class);
        try {
            Dispatcher dispatcherArgument = getArgumentOf(list, 1, Dispatcher.class);
            List arrayList = new ArrayList();
            Context2 context = context2;
            if (list.size() > 2) {
                if (isArgumentOfType(list, 2, Context2.class)) {
                    context = getArgumentOf(list, 2, Context2.class);
                    if (list.size() > 3) {
                        int i = flowCounterB + 9;
                        flowCounterA = i % 128;
                        arrayList = getListArgument(list, 3);
                    }
                } else {
                    arrayList = getListArgument(list, 2);
                    context = context2;
                }
            }
            Context2 context3 = context;
            ArrayList arrayList2 = new ArrayList();
            for (int i = 0; i < listArgument.size(); i++) {
                arrayList.add(0, listArgument.get(i));
                if (dispatcherArgument.dispatch(context3.getSettings(), context3, arrayList).isTrue()) {
                    int i1 = flowCounterB + 119;
                    flowCounterA = i1 % 128;
                    if (i1 % 2 != 0) {
                        // The source element itself is kept, not the dispatch result.
                        arrayList2.add(listArgument.get(i));
                    } else {
                        arrayList2.add(listArgument.get(i));
                        throw null;
                    }
                }
                // Runs whether or not the element was kept, so the extra arguments are restored
                // before the next element.
                arrayList.remove(0);
            }
            return arrayList2;
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(context2.getLogTag(), decode("", new int[]{}, false).intern(), e);
            return listArgument;
        }
    }

    /**
     * Runs mapList only for the dispatcher's side effects. It always returns null and never the
     * mapped list.
     */
    public final Object execute(Context2 context2, List<Object> list) {
        int i = flowCounterB + 101;
        flowCounterA = i % 128;
        if (i % 2 == 0) {
            mapList(context2, list);
            int trap = 97 / 0;
            return null;
        }
        mapList(context2, list);
        return null;
    }

    // Decodes an obfuscated string: bit-driven char expansion, rotation, optional reversal and a char shift.
    private static String decode(String str, int[] params, boolean reverse) {
        try {
            byte[] bits = str != null ? str.getBytes("") : null;
            String result;
            // BitCipherState.position is a shared static used as the loop index, so the lock keeps
            // concurrent callers from moving each other's position.
            synchronized (BitCipherState.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                // Starts from a slice of charTable: length chars taken from index start.
                System.arraycopy(table, start, chars, 0, length);
                if (bits != null) {
                    char[] expanded = new char[length];
                    BitCipherState.position = 0;
                    char previous = '\0';
                    while (true) {
                        int position = BitCipherState.position;
                        if (position >= length) {
                            break;
                        }
                        if (bits[position] == 1) {
                            // Each output char is twice the table char plus the bit, minus the
                            // previous output char. For example, table char 10 with bit 1 and
                            // previous 0 gives 21.
                            expanded[position] = (char) ((chars[position] << 1) + 1 - previous);
                        } else {
                            expanded[position] = (char) ((chars[position] << 1) - previous);
                        }
                        previous = expanded[position];
                        position++;
                        BitCipherState.position = position;
                    }
                    chars = expanded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    // Moves the first rotation chars to the end. For example, "abcde" with
                    // rotation 2 becomes "cdeab".
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    BitCipherState.position = 0;
                    while (true) {
                        int position = BitCipherState.position;
                        if (position >= length) {
                            break;
                        }
                        reversed[position] = chars[length - position - 1];
                        position++;
                        BitCipherState.position = position;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    BitCipherState.position = 0;
                    while (true) {
                        int position = BitCipherState.position;
                        if (position >= length) {
                            break;
                        }
                        // Subtracts the shift in params[2] from every char; char arithmetic wraps
                        // at 16 bits.
                        chars[position] -= params[2];
                        position++;
                        BitCipherState.position = position;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // The catch wraps every step, and any throwable, checked ones included, leaves
            // unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
