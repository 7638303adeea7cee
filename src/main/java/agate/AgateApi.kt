package agate

import app.agate.AgateEvent
import app.agate2.AGateAction
import app.agate2.AGateRange
import consent.applies.AGateConfig
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The age gate as the consent manager asks it: the config that the applies answer carries and the
 * action that it gives this user ([AgateState.flags]; null while the user's age is not known).
 */
class AgateApi {

    val configHolder = AgateConfigHolder()

    internal fun send(event: AgateEvent) {
        if (event is AgateEvent.UpdateConfig) {
            configHolder.state.value = configHolder.state.value.copy(config = event.config)
        }
    }
}

class AgateConfigHolder {
    val state = MutableStateFlow(AgateState(AGateConfig(false, AGateRange.DEFAULT), null))
}

data class AgateState(val config: AGateConfig, val flags: AGateAction?)

fun isAgateEnabled(agate: AgateApi): Boolean = agate.configHolder.state.value.config.isEnabled
