package app.util.math

/** The kind of a JSON primitive: a whole number, a decimal number or a string. */
enum class JsonValueType {
    INT,
    DOUBLE,
    STRING,
}
