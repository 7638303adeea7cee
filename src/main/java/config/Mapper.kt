/*
 * Converts a possibly null ConfigDto into a value of type T.
 */
package config

import app.config2.ConfigDto

internal interface Mapper<T> {
    fun map(dto: ConfigDto?): T
}
