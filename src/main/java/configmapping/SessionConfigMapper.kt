package configmapping

import app.config2.ConfigDto
import app.util.math.coerceInOrDefault
import config.Mapper
import java.util.concurrent.TimeUnit
import sessionconfig.SessionConfig

/** The relay's timeout from the remote config's `core.time_session_relay` (seconds); none or below 0: off. */
internal class SessionConfigMapper : Mapper<SessionConfig> {
    override fun map(dto: ConfigDto?): SessionConfig = SessionConfig(
        timeoutMs = TimeUnit.SECONDS.toMillis(
            coerceInOrDefault(value = dto?.core?.timeSessionRelaySec, min = 0, default = 0)!!.toLong(),
        ),
    )
}
