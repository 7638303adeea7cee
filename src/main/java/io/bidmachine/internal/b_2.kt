package io.bidmachine.internal

/** The project's clock (it lives under this package name; it is no BidMachine class). */
open class b_2 {
    fun b(): Long = System.currentTimeMillis()
    fun now(): Long = b()
}
