/*
 * Polls or retries a suspend block, sleeping the given seconds between attempts: awaitWithRule
 * stops on a matching result, retryWhen on one that does not throw.
 */
package app.utils

import kotlinx.coroutines.delay

/**
 * 依次执行 block, 结果等于 ruler 时立即返回, 否则等待对应秒数后继续; 最终返回最后一次的结果
 */
suspend inline fun <T : Any?> awaitWithRule(
    vararg delays: Long,
    ruler: T?,
    crossinline block: suspend () -> T?
): T? {
    var value: T? = null

    // The wait also follows the last try, so delays (1, 2) with no match run block twice, wait 1 s
    // then 2 s, and return the second value; empty delays return null without calling block.
    for (delaySec in delays) {
        value = block()

        if (value == ruler) {
            return value
        }

        delay(delaySec * 1000)
    }

    return value
}

/**
 * 按 retryTimeouts 依次重试 block, 每次失败后等待对应秒数;
 * 全部失败后, rethrowLast 为 false 时抛出最后的异常, 否则按最后一个间隔不断重试
 */
@Throws(Exception::class)
suspend inline fun <T> retryWhen(
    vararg retryTimeouts: Long,
    rethrowLast: Boolean = false,
    noinline onRetry: ((delaySec: Long) -> Unit)? = null,
    block: suspend () -> T
): T {
    var throwable: Throwable = Exception("retryWhen: retryTimeouts must not be empty")

    if (retryTimeouts.isEmpty()) {
        throw throwable
    }

    // Only Exception is caught; with (1, 5) and rethrowLast false, two failures wait 1 s and 5 s
    // before the last one is thrown.
    for (delaySec in retryTimeouts) {
        try {
            return block()
        } catch (e: Exception) {
            throwable = e

            onRetry?.invoke(delaySec)
            delay(1000 * delaySec)
        }
    }

    if (rethrowLast) {
        val lastSec = retryTimeouts.last()
        while (true) {
            try {
                return block()
            } catch (e: Exception) {
                throwable = e

                onRetry?.invoke(lastSec)
                delay(1000 * lastSec)
            }
        }
    } else {
        throw throwable
    }
}
