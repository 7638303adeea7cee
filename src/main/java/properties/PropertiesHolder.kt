package properties

/** The latest analytics user properties, replaced whole on each change. */
class PropertiesHolder {
    @Volatile
    var values: Map<String, Any?> = emptyMap()
}
