package app.adapter

import com.lormetix.adn.api.model.AdnResult
import com.lormetix.adn.event.callback.ResultCallback
import com.lormetix.adn.util.dispatch.ResultDispatcher
import functional.Mapper
import adapters.OptionMapper

// The captured value is a list when used as a callback and a mapper when used as a function.
class PartnersViewModel(val target: Any?) : ResultCallback, Mapper<Any, Any?> {
    override fun onResult(value: Any?) {
        // The cast depends on the role: as a callback, the captured value must be a list or null,
        // or this throws ClassCastException.
        ResultDispatcher.dispatch(target as List<*>?, value as AdnResult?)
    }

    override fun apply(p0: Any): Any? {
        // Used as a mapper, the captured value must be an OptionMapper; any other value fails the
        // cast.
        val mapper = target as OptionMapper
        return mapper.invoke(p0)
    }
}
