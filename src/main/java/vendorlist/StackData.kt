package vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * One stack of the vendor list: the purposes that it groups under one name.
 */
data class StackData(val id: Int, val name: String, val description: String, val purposes: List<PurposeData>)
