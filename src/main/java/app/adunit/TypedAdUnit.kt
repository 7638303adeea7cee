/*
 * Pairs an ad unit id with its AdUnitType and gives it value semantics: two instances are equal
 * exactly when both the id and the type match.
 */
package app.adunit

class TypedAdUnit(
    val id: String,
    val adType: AdUnitType,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TypedAdUnit) {
            return false
        }
        if (id != other.id) {
            return false
        }
        return adType == other.adType
    }

    /**
     * Hashes the same two fields that equals compares, so equal units always share a hash code.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + adType.hashCode()
        return result
    }

    override fun toString(): String = "TypedAdUnit(id=$id, type=$adType)"
}
