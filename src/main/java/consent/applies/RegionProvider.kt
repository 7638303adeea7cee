package consent.applies

/** Provides the consent region */
interface RegionProvider {

    /** Returns the stored region */
    fun getRegion(): ConsentRegion
}
