/*
 * Dispatches by kind, and the constructor used sets the kind: the no-argument constructor gives 0,
 * which passes an AnimationVector2D to i, and the AppliesDependencies constructor gives 1, which
 * parses an HTTP response.
 */
package androidx.compose.animation.core

import consent.applies.AppliesDependencies
import okhttp3.Response

class z0_2 private constructor(val kind: Int) : Function1<Any?, Any?> {
    constructor() : this(0)

    constructor(
        appliesDependencies: AppliesDependencies,
    ) : this(1)

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> invoke(p1 as AnimationVector2D)
            else -> invoke(p1 as Response)
        }

    private fun invoke(animatableBootstrapState: AnimationVector2D) = i(animatableBootstrapState)

    /**
     * use closes the response after parsing, even when parsing throws, so its body is released.
     */
    private fun invoke(okHttpResponse: Response): Any? =
        okHttpResponse.use { response ->
            AppliesDependencies.parseAppliesResponse(response)
        }
}
