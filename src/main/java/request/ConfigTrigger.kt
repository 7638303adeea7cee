package request

import app.config.request.Code

/** The causes of a config update that Config reports, under their names; each is one of [Code]'s issue codes. */
internal object ConfigTrigger {
    object Request {
        val Interrupted: Code = Code.Secondary.SecondaryAlpha
        val Failed: Code = Code.Secondary.SecondaryBeta
    }

    object Manual {
        val Refresh: Code = Code.Tertiary.TertiaryAlpha
    }
}
