package preferences

import rx.Flow
import rx.Producer

// Passes on only the present values of the source.
internal fun <T : Any> filterSome(source: Producer<Option<T>>): Flow<Some<T>> {
    return source
        .filter { it is Some }
        .map {
            // The filter above guarantees every element here is a Some.
            @Suppress("UNCHECKED_CAST")
            it as Some<T>
        }
}
