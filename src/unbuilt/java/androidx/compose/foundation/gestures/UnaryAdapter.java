/*
 * Implements two unrelated one-argument interfaces with a single apply, which picks its delegate
 * by the kind given at construction. The class also holds a static hash-combining helper.
 */
package androidx.compose.foundation.gestures;

import androidx.arch.core.util.Function;

import com.applovin.impl.a3_2;
import com.applovin.impl.j5_2;

import org.apache.commons.io.function.IOUnaryOperator;

public final class UnaryAdapter implements Function, IOUnaryOperator {
    public final int kind;

    public UnaryAdapter(int i) {
        this.kind = i;
    }

    /**
     * Adds the long's hash to result, then multiplies by hash. For example, result 1, hash 31 and
     * other 5 give (5 + 1) * 31 = 186.
     */
    public static int combineHash(int result, int hash, long other) {
        return (Long.hashCode(other) + result) * hash;
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object input) {
        // Only kind 1 has its own case; every other kind, 0 included, takes the default.
        switch (this.kind) {
            case 1:
                return a3_2.u((j5_2) input);
            default:
                return IOUnaryOperator.m(input);
        }
    }
}
