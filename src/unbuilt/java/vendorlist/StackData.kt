package vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * Purposes is a mutable ArrayList, so holders can change it after construction.
 */
internal data class StackData(val id: Int, val name: String, val description: String, val purposes: ArrayList<PurposeData>)
