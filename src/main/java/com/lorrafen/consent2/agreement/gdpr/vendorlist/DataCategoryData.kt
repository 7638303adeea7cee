package com.lorrafen.consent2.agreement.gdpr.vendorlist

/** A data category of the IAB vendor list that vendors declare they use. */
data class DataCategoryData(val id: Int, val name: String)
