package vendorlist

import io.reactivex.Single
import java.util.concurrent.TimeUnit

/** Fails the request with a TimeoutException when it has not answered within [millis]. */
fun <T> Single<T>.applyTimeout(millis: Long): Single<T> = timeout(millis, TimeUnit.MILLISECONDS)
