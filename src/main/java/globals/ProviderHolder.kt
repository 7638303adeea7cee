package globals

import modules.ModulesProvider

/** The process's modules provider: the module start-up (Modules) installs it once, keeping an earlier one. */
object ProviderHolder {
    @Volatile
    var provider: ModulesProvider? = null
}
