package celebration

import android.view.ViewGroup
import confetti.Confetti

/** Starts confetti over a container. */
class ConfettiBuilder private constructor(private val container: ViewGroup) {
    fun build(): Confetti = Confetti(container).also { it.start() }

    companion object {
        @JvmStatic
        fun create(container: ViewGroup): ConfettiBuilder = ConfettiBuilder(container)
    }
}
