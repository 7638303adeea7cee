package confetti

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import kotlin.random.Random

/**
 * Coloured pieces that fall from the top of a container: new pieces are emitted until
 * [stopEmitting], and [terminate] removes them all.
 */
class Confetti(private val container: ViewGroup) {
    private class Piece(var x: Float, var y: Float, val speed: Float, val color: Int)

    private val pieces = mutableListOf<Piece>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var emitting = true
    private val size = 8f * container.resources.displayMetrics.density

    private val view = object : View(container.context) {
        override fun onDraw(canvas: Canvas) {
            for (piece in pieces) {
                paint.color = piece.color
                canvas.drawRect(piece.x, piece.y, piece.x + size, piece.y + size, paint)
            }
        }
    }

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = FRAME_MS
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { step() }
    }

    fun start() {
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        animator.start()
    }

    private fun step() {
        if (emitting) {
            repeat(PIECES_PER_FRAME) {
                pieces += Piece(Random.nextFloat() * container.width, -size, size * (0.5f + Random.nextFloat()), COLORS.random())
            }
        }
        pieces.forEach { it.y += it.speed }
        pieces.removeAll { it.y > container.height }
        if (!emitting && pieces.isEmpty()) terminate()
        view.invalidate()
    }

    fun stopEmitting() {
        emitting = false
    }

    fun terminate() {
        animator.cancel()
        pieces.clear()
        container.removeView(view)
    }

    private companion object {
        const val FRAME_MS = 16L
        const val PIECES_PER_FRAME = 3
        val COLORS = listOf(Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA)
    }
}
