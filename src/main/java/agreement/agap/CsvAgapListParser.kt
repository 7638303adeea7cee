/*
 * Parses the partner CSV by a fixed three-column header, skipping the file's own header row and
 * dropping rows without a policy URL.
 */
package agreement.agap

import java.io.InputStream
import java.io.InputStreamReader
import org.apache.commons.csv.CSVFormat

internal class CsvAgapListParser : AgapListParser {

    private val headers = arrayOf("provider_id", "provider_name", "policy_url")

    override fun parse(inputStream: InputStream): ArrayList<AgapPartner> {
        @Suppress("SpellCheckingInspection") val format =
            CSVFormat.Builder.create().setHeader(*headers).setSkipHeaderRecord(true)
                .setDelimiter(",").build()

        // use closes the stream even if parsing throws; a non-numeric provider_id makes toInt
        // throw and aborts the whole parse rather than skipping the row.
        return inputStream.use { stream ->
            val records = format.parse(InputStreamReader(stream))
            records.mapNotNullTo(ArrayList<AgapPartner>()) { record ->
                val policyUrl = record.get("policy_url")
                // A row with an empty policy_url yields null, which mapNotNullTo leaves out of the
                // result.
                if (policyUrl.isNullOrEmpty()) {
                    null
                } else {
                    AgapPartner(
                        id = record.get("provider_id").toInt(),
                        name = record.get("provider_name"),
                        policyUrl = policyUrl,
                    )
                }
            }
        }
    }
}
