package vendorlist

import tcf.dto.VendorListDto
import kotlin.jvm.internal.FunctionReferenceImpl

class VendorListJsonParserRef(
    arity: Int, receiver: Any,
    owner: Class<*>, name: String,
    signature: String, flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    (String) -> VendorListDto {

    override fun invoke(it: String): VendorListDto {
        // The parser comes from the repository, so its InvalidTypeParserFactory applies.
        return (receiver as VendorListRepository).gson.fromJson(it, VendorListDto::class.java)
    }
}
