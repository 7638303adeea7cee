/*
 * Holds one preference codec typed to Any, converting values to and from strings.
 */
package preferences

class CodecHolder(val codec: PreferenceProperty.Codec<Any>)
