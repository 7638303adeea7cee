package lanvitec.controller

import lanvitec.main.MainLanviTecController

/** Gives the main promo campaign to show in this session, or null when none may show. */
internal interface MainProvider {
    fun getMainConfig(): MainLanviTecController?
}
