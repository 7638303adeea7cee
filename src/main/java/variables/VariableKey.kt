package variables

/** The name of a variable that the remote config's conditions can read. */
data class VariableKey(val name: String)
