package app.adapter

import androidx.compose.foundation.draganddrop.b_2
import com.lormetix.adn.api.model.AdnResult
import com.lormetix.adn.core.ResultHolder
import com.lormetix.adn.event.callback.ResultCallback
import com.lormetix.adn.util.dispatch.ResultDispatcher
import functional.Filter

// The captured value is a result holder when used as a callback and a predicate when used as a filter.
class FilterAdapter(val target: Any?) : ResultCallback, Filter<Any> {
    override fun test(p0: Any): Boolean {
        // As a filter, the captured value must be a b_2 whose result is a Boolean; otherwise a
        // cast fails.
        val predicate = target as b_2
        return predicate.invoke(p0) as Boolean
    }

    override fun onResult(value: Any?) {
        // As a callback, the captured value must be a ResultHolder or null.
        ResultDispatcher.dispatch(target as ResultHolder?, value as AdnResult?)
    }
}
