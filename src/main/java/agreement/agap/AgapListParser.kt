/*
 * Single-method contract that turns an input stream into a partner list.
 */
package agreement.agap

import java.io.InputStream

internal fun interface AgapListParser {
    fun parse(inputStream: InputStream): ArrayList<AgapPartner>
}
