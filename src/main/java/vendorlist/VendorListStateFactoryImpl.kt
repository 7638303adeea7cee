/*
 * Derives consent state for a vendor list as bit sets of purposes, legInt purposes, vendors,
 * disclosed vendors and legInt vendors. createBasic and createFull build a fresh state through
 * buildInfo with every selection flag off or on. update either starts a default state or migrates
 * an existing one, and migrate carries old bits onto a new list. Every set comes from createBitSet
 * or BitSetImpl, sized by the largest purpose or vendor id of the new list, and vendor membership
 * comes from VendorPurposeUtils helpers. Logging goes through ConsentModule only while its logging
 * flag is on.
 */
package vendorlist

import app.bitset.BitSet
import app.bitset.BitSetImpl
import app.consent.gdpr.AdsConsentState
import consent.module.ConsentModule
import vendorlist.VendorPurposeUtils.getLegIntVendorIds
import vendorlist.VendorPurposeUtils.getOnlySpecialPurposeVendorIds
import vendorlist.VendorPurposeUtils.getSpecialPurposeVendorIds
import vendorlist.VendorPurposeUtils.legIntPurposeIds
import vendorlist.VendorPurposeUtils.maxPurposeId
import vendorlist.VendorPurposeUtils.maxVendorId
import vendorlist.VendorPurposeUtils.purposeIds
import java.util.logging.Level

object VendorListStateFactoryImpl : VendorListStateFactory {

    /**
     * Returns an empty set sized to maxPurposeId when purposesState is false. Otherwise it sets
     * exactly the ids in selectedPurposes (converted with toInt), or every id when the selection
     * is null. Example: max 5 with {1, 3} gives bits 1 and 3; max 5 with null gives bits 1 through
     * 5. With max 0 and no selection the range is empty and nothing is set. An id above the
     * maximum is logged as a warning when logging is on and is still passed to setBitValue.
     */
    private fun createBitSet(maxPurposeId: Int, purposesState: Boolean, selectedPurposes: Set<Number>?): BitSetImpl {
        if (!purposesState) return BitSetImpl(maxPurposeId)

        val newBitSet = BitSetImpl(maxPurposeId)

        selectedPurposes?.let { purposes ->
            for (purpose in purposes) {
                val intId = purpose.toInt()
                if (intId > maxPurposeId) {
                    if (ConsentModule.instance.isLoggingEnabled) {
                        ConsentModule.instance.logger.log(
                            Level.WARNING, "Can't create EasyBitSet with id=$intId selected, maxId=$maxPurposeId"
                        )
                    }
                }
                newBitSet.setBitValue(intId, true)
            }
            return newBitSet
        }

        // Without an explicit selection every id up to the maximum is set
        for (i in 1..maxPurposeId) newBitSet.setBitValue(i, true)
        return newBitSet
    }

    /**
     * Purpose sets are sized by the largest purpose id and vendor sets by the largest vendor id.
     * Purposes and legInt purposes take the VendorPurposeUtils id sets when their flags are set.
     * vendors always holds either the only-special-purpose vendor ids (vendorsSelected) or the
     * special-purpose vendor ids. disclosedVendors marks every listed vendor. The
     * onlySpecialPurposesSelected flag decides whether legIntVendors holds the legInt vendor ids
     * or stays empty.
     */
    private fun buildInfo(
        vendorListData: VendorListData,
        purposesSelected: Boolean,
        legIntPurposesSelected: Boolean,
        vendorsSelected: Boolean,
        onlySpecialPurposesSelected: Boolean
    ): VendorListStateInfo {
        val purposes = vendorListData.purposes
        val maxPurposeId = maxPurposeId(purposes)
        val vendors = vendorListData.vendors
        val maxVendorId = maxVendorId(vendors)

        return VendorListStateInfo.create(
            vendorListData.specificationVersion,
            vendorListData.version,
            createBitSet(maxPurposeId, purposesSelected, purposeIds),
            createBitSet(maxPurposeId, legIntPurposesSelected, legIntPurposeIds),
            createBitSet(maxVendorId, true, if (vendorsSelected) getOnlySpecialPurposeVendorIds(vendors)
                                else getSpecialPurposeVendorIds(vendors)),
            BitSetImpl(maxVendorId).apply { vendors.forEach { setBitValue(it.id, true) } },
            createBitSet(maxVendorId, onlySpecialPurposesSelected, getLegIntVendorIds(vendors))
        )
    }

    override fun update(vendorListData: VendorListData, oldInfo: VendorListStateInfo?): VendorListStateInfo {
        val vendors = vendorListData.vendors
        val maxPurposeId = maxPurposeId(vendorListData.purposes)
        val maxVendorId = maxVendorId(vendors)

        // With a previous state, this runs a PARTIAL migration, then clears purposes and resets
        // vendors to the special-purpose vendor ids. It keeps the migrated legInt sets, disclosure
        // bits and versions.
        oldInfo?.let {
            return migrate(AdsConsentState.PARTIAL, it, vendorListData).copy(
                purposes = createBitSet(maxPurposeId, false, null),
                vendors = createBitSet(maxVendorId, true, getSpecialPurposeVendorIds(vendors))
            )
        }

        // Without a previous state it starts from empty purposes, every legInt purpose id, the
        // special-purpose vendors, every listed vendor as disclosed and every legInt vendor id.
        val legIntPurposes = createBitSet(maxPurposeId, true, legIntPurposeIds)
        val legIntVendors = createBitSet(maxVendorId, true, getLegIntVendorIds(vendors))
        return VendorListStateInfo(
            vendorListData.specificationVersion,
            vendorListData.version,
            createBitSet(maxPurposeId, false, null),
            legIntPurposes,
            createBitSet(maxVendorId, true, getSpecialPurposeVendorIds(vendors)),
            BitSetImpl(maxVendorId).apply { vendors.forEach { setBitValue(it.id, true) } },
            legIntVendors
        )
    }

    /**
     * Carries consent from oldInfo onto a new vendor list. The branch depends only on the old
     * specification version being 3, not on the new list's version. In both branches a REJECTED
     * state leaves the new vendor and legInt vendor sets empty, and disclosure bits pass through
     * filterDisclosed.
     */
    override fun migrate(state: AdsConsentState, oldInfo: VendorListStateInfo, newVendorListData: VendorListData): VendorListStateInfo {
        val legIntVendorsOld = oldInfo.legIntVendors
        val oldLegIntPurposes = oldInfo.legIntPurposes
        val purposesOld = oldInfo.purposes
        val disclosedVendorsOld = oldInfo.disclosedVendors
        val vendorsOld = oldInfo.vendors
        val vendors = newVendorListData.vendors

        // Same specification: purposes are kept, only the vendor sets are rebuilt
        if (oldInfo.specificationVersion == 3) {
            val onlySpecialPurposeVendorIds = getOnlySpecialPurposeVendorIds(vendors)
            val legIntVendorIds = getLegIntVendorIds(vendors)

            val maxVendorId = maxVendorId(vendors)
            val vendorsNew = createBitSet(maxVendorId, false, null)
            val legIntVendorsNew = createBitSet(maxVendorId, false, null)

            if (state != AdsConsentState.REJECTED) {
                for (vendor in vendors) {
                    val vendorId = vendor.id
                    // Ids above the old vendor set's length are skipped and stay unset, so vendors
                    // beyond it start without consent.
                    if (vendorId > vendorsOld.length) continue
                    // A vendor keeps consent only if it is among the only-special-purpose vendors,
                    // was consented before, and either uses a purpose set in the old purposes or
                    // has a special purpose. legInt consent likewise needs the id among the legInt
                    // vendors, an old legInt bit and a legInt purpose still set.
                    vendorsNew.setBitValue(vendorId,
                        onlySpecialPurposeVendorIds.contains(vendorId) && vendorsOld[vendorId] &&
                                (vendor.purposes.any { purposesOld[it.id] } || getSpecialPurposeVendorIds(vendors).contains(vendorId))
                    )
                    legIntVendorsNew.setBitValue(vendorId, legIntVendorIds.contains(vendorId) && legIntVendorsOld[vendorId] && vendor.legIntPurposes.any { oldLegIntPurposes[it.id] })
                }
            }

            if (ConsentModule.instance.isLoggingEnabled) {
                ConsentModule.instance.logger.log(Level.CONFIG, "[Migrate] vendorList ${oldInfo.version} -> ${newVendorListData.version}")
            }

            val newDisclosedVendors = filterDisclosed(disclosedVendorsOld, vendors, maxVendorId)

            if (ConsentModule.instance.isLoggingEnabled) {
                ConsentModule.instance.logger.log(Level.CONFIG, "[Migrate] disclosedVendors $disclosedVendorsOld -> $newDisclosedVendors")
            }

            // copy keeps the old specificationVersion, purposes and legIntPurposes; only version
            // and the vendor-side sets are replaced.
            return oldInfo.copy(
                version = newVendorListData.version,
                vendors = vendorsNew,
                disclosedVendors = newDisclosedVendors,
                legIntVendors = legIntVendorsNew
            )
        } else {
            val onlySpecialPurposeVendorIds = getOnlySpecialPurposeVendorIds(vendors)
            val legIntVendorIds = getLegIntVendorIds(vendors)

            val maxVendorId = maxVendorId(vendors)
            val vendorsNew = createBitSet(maxVendorId, false, null)
            val legIntVendorsNew = createBitSet(maxVendorId, false, null)

            val maxPurposeId = maxPurposeId(newVendorListData.purposes)
            val purposesNew = createBitSet(maxPurposeId, false, null)
            val legIntPurposesNew = createBitSet(maxPurposeId, false, null)
            // Only ACCEPTED forces every purpose id on; PARTIAL and REJECTED copy the old bit for
            // each id. Example: old purposes {1, 3} give {1, 3} under PARTIAL, and every id in
            // purposeIds under ACCEPTED.
            val accepted = state == AdsConsentState.ACCEPTED

            purposeIds.forEach {
                purposesNew.setBitValue(it.toInt(), accepted || purposesOld[it.toInt()])
            }
            legIntPurposeIds.forEach {
                legIntPurposesNew.setBitValue(it.toInt(), accepted || oldLegIntPurposes[it.toInt()])
            }

            if (state != AdsConsentState.REJECTED) {
                for (vendor in vendors) {
                    val vendorId = vendor.id
                    if (vendorId > vendorsOld.length) continue
                    // Unlike the same-specification branch, these checks read the rebuilt
                    // purposesNew and legIntPurposesNew, so a purpose forced on by ACCEPTED can
                    // satisfy the purpose test.
                    vendorsNew.setBitValue(vendorId,
                        onlySpecialPurposeVendorIds.contains(vendorId) && vendorsOld[vendorId] &&
                                (vendor.purposes.any { purposesNew[it.id] } || getSpecialPurposeVendorIds(vendors).contains(vendorId))
                    )
                    legIntVendorsNew.setBitValue(vendorId, legIntVendorIds.contains(vendorId) && legIntVendorsOld[vendorId] && vendor.legIntPurposes.any { legIntPurposesNew[it.id] })
                }
            }

            if (ConsentModule.instance.isLoggingEnabled) {
                ConsentModule.instance.logger.log(Level.CONFIG, "[Migrate] specification ${oldInfo.specificationVersion} -> ${newVendorListData.specificationVersion}")
            }

            if (ConsentModule.instance.isLoggingEnabled) {
                ConsentModule.instance.logger.log(Level.CONFIG, "[Migrate] purposes $purposesOld -> $purposesNew")
            }

            if (ConsentModule.instance.isLoggingEnabled) {
                ConsentModule.instance.logger.log(Level.CONFIG, "[Migrate] legInt $oldLegIntPurposes -> $legIntPurposesNew")
            }

            val newDisclosedVendors = filterDisclosed(disclosedVendorsOld, vendors, maxVendorId)

            if (ConsentModule.instance.isLoggingEnabled) {
                ConsentModule.instance.logger.log(Level.CONFIG, "[Migrate] disclosedVendors $disclosedVendorsOld -> $newDisclosedVendors")
            }

            // The result carries the new list's specification version, so a later migration of it
            // takes the first branch only if that version is 3.
            return VendorListStateInfo.create(
                newVendorListData.specificationVersion,
                newVendorListData.version,
                purposesNew,
                legIntPurposesNew,
                vendorsNew,
                newDisclosedVendors,
                legIntVendorsNew
            )
        }
    }

    /**
     * Everything off: no purposes or legInt purposes, vendors limited to the special-purpose
     * vendor ids, every vendor disclosed, no legInt vendors.
     */
    override fun createBasic(vendorListData: VendorListData): VendorListStateInfo {
        return buildInfo(vendorListData, purposesSelected = false, legIntPurposesSelected = false, vendorsSelected = false, onlySpecialPurposesSelected = false)
    }

    /**
     * Everything on: every purpose and legInt purpose id, the only-special-purpose vendor ids as
     * vendors, every vendor disclosed, every legInt vendor id.
     */
    override fun createFull(vendorListData: VendorListData): VendorListStateInfo {
        return buildInfo(vendorListData, purposesSelected = true, legIntPurposesSelected = true, vendorsSelected = true, onlySpecialPurposesSelected = true)
    }

    /**
     * Returns null when there was no old disclosure set, so a missing set stays missing. Otherwise
     * each current vendor keeps its old bit, vendors no longer listed drop out, and ids above the
     * old length stay unset. Example: old bits 2 and 7 with length 7, and new vendors 2, 5 and 9,
     * give only bit 2.
     */
    fun filterDisclosed(
        disclosedVendorsOld: BitSet?,
        vendors: List<VendorData>,
        maxVendorId: Int
    ): BitSetImpl? {
        disclosedVendorsOld ?: return null
        return createBitSet(maxVendorId, false, null).apply {
            for (vendor in vendors) {
                val vendorId = vendor.id
                if (vendorId > disclosedVendorsOld.length) continue
                setBitValue(vendorId, disclosedVendorsOld[vendorId])
            }
        }
    }
}
