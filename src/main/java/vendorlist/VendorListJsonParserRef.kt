/*
 * Parses a JSON string into VendorListDto with the Gson of the receiver, which is cast to
 * VendorListRepository on each call.
 */
package vendorlist

import tcf.dto.VendorListDto

internal class VendorListJsonParserRef(
    arity: Int, private val receiver: Any,
    owner: Class<*>, name: String,
    signature: String, flags: Int,
) : (String) -> VendorListDto {

    override fun invoke(it: String): VendorListDto {
        return (receiver as VendorListRepository).gson.fromJson(it, VendorListDto::class.java)
    }
}
