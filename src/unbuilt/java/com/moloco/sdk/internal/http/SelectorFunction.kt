/*
 * Applies one of three mappings chosen by kind, casting the argument to match: a q1 through
 * HttpLambdas.mapValue, a StackTraceElement through s7_2.a, or a ConsentStatus.
 */
package com.moloco.sdk.internal.http

import com.chartboost.sdk.impl.s7_2
import consent.ConsentStatus
import tw.q1

class SelectorFunction(@JvmField val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                return HttpLambdas.mapValue(
                    p0 as q1<String?>
                )
            }

            1 -> {
                return s7_2.a(
                    p0 as StackTraceElement
                )
            }

            else -> {
                // Every kind other than 0 and 1 lands here, giving true for any status except
                // UNKNOWN.
                return (p0 as ConsentStatus) != ConsentStatus.UNKNOWN
            }
        }
    }
}
