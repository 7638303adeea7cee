/*
 * Keeps a Boolean per key in two maps: source, which every read and view uses, and pending, which
 * remembers the values written while filtering is off. With filtering off, updateAll, update and
 * set write the same value into both maps. With filtering on, they write only source, and a key
 * becomes true only where pending is already true, so pending keeps the unfiltered choices for
 * when filtering ends. The MutableMap mutators throw, except clear, which empties both maps and
 * turns filtering off.
 */
package melrano

import java.util.function.BiFunction
import java.util.function.Function

/**
 * A map that is read-only through the [MutableMap] API and keeps a second, pending copy of the values.
 * Change it with [updateAll] or [update].
 */
class ReadOnlyBoolMap<IdType, ListType>(
  val source: LinkedHashMap<IdType, Boolean>
) : MutableMap<IdType, Boolean> {

  /**
   * Starts as a copy of source, so before any unfiltered write a filtered update can enable only
   * keys that were true at construction.
   */
  val pending = HashMap(source)
  /** While set, updates only keep a key enabled if it is also enabled in [pending]. */
  var filtering = false

  /**
   * Writes value under the id of each item. getIdFunction is called twice per item, so it must
   * return the same id both times; an empty items list changes nothing beyond the filtering reset.
   */
  public fun updateAll(
    items: Iterable<ListType>,
    getIdFunction: (ListType) -> IdType,
    value: Boolean,
    resetFiltering: Boolean
  ) {
    // Clearing filtering first sends this call down the unfiltered branch, so the value also lands
    // in pending.
    if (resetFiltering) filtering = false
    if (!filtering) {
      for (item in items) {
        pending[getIdFunction(item)] = value
        source[getIdFunction(item)] = value
      }
    } else {
      for (item in items) {
        // Example: with pending {a=true, b=false}, passing true sets source a=true and b=false,
        // while false sets both to false; pending stays as it was.
        source[getIdFunction(item)] = if (value) pending[getIdFunction(item)] == true else false
      }
    }
  }

  /**
   * Follows the same rule as set, keyed by an Int that is cast to IdType without a runtime check,
   * so the entry is stored and looked up under the boxed Int.
   */
  @Suppress("UNCHECKED_CAST")
  public fun update(
    value: Boolean,
    integer: Int
  ) {
    if (!filtering) {
      pending[integer as IdType] = value
      source[integer as IdType] = value
    } else source[integer as IdType] = value == true && pending[integer as IdType] == true
  }

  /** One choice of the user (`map[key] = value`), written as [update] writes it; the MutableMap put stays refused. */
  operator fun set(key: IdType, value: Boolean) {
    // Filtered example: if pending[k] is false or k is absent from pending, set(k, true) still
    // stores false in source.
    if (!filtering) {
      pending[key] = value
      source[key] = value
    } else source[key] = value && pending[key] == true
  }

  /**
   * Turning filtering off here means the next update writes pending again.
   */
  public override fun clear() {
    filtering = false
    pending.clear()
    source.clear()
  }

  /**
   * This and every other MutableMap mutator below throw UnsupportedOperationException before
   * touching either map.
   */
  public override fun compute(
    key: IdType,
    remappingFunction: BiFunction<in IdType, in Boolean?, out Boolean?>
  ): Boolean? =
    throw UnsupportedOperationException("Operation is not supported for read-only collection")

  public override fun computeIfAbsent(
    key: IdType,
    mappingFunction: Function<in IdType, out Boolean>
  ): Boolean =
    throw UnsupportedOperationException("Operation is not supported for read-only collection")

  public override fun computeIfPresent(
    key: IdType,
    remappingFunction: BiFunction<in IdType, in Boolean, out Boolean?>
  ): Boolean? =
    throw UnsupportedOperationException("Operation is not supported for read-only collection")

  /**
   * A null key answers false here, and null in get, without consulting source.
   */
  public override fun containsKey(integer: IdType): Boolean =
    if (integer == null) false else source.containsKey(integer)

  public override fun containsValue(value: Boolean): Boolean =
    source.containsValue(value)

  public override val entries: MutableSet<MutableMap.MutableEntry<IdType, Boolean>>
    get() = source.entries

  public override fun get(key: IdType): Boolean? =
    if (key == null) null else source[key]

  public override fun isEmpty(): Boolean =
    source.isEmpty()

  public override val keys: MutableSet<IdType>
    get() = source.keys

  public override fun merge(
    key: IdType,
    value: Boolean,
    remappingFunction: BiFunction<in Boolean, in Boolean, out Boolean?>
  ): Boolean? =
    throw UnsupportedOperationException("Operation is not supported for read-only collection")

  /**
   * Writes through the MutableMap API are refused; only updateAll, update and set change values.
   */
  public override fun put(key: IdType, value: Boolean): Boolean? =
    throw UnsupportedOperationException("Operation is not supported for read-only collection")

  public override fun putAll(from: Map<out IdType, Boolean>): Unit =
    throw UnsupportedOperationException("Operation is not supported for read-only collection")

  public override fun putIfAbsent(key: IdType, value: Boolean): Boolean? =
    throw UnsupportedOperationException("Operation is not supported for read-only collection")

  public override fun remove(key: IdType): Boolean? =
    throw UnsupportedOperationException("Operation is not supported for read-only collection")

  public override fun replace(
    key: IdType,
    value: Boolean
  ): Boolean? =
    throw UnsupportedOperationException("Operation is not supported for read-only collection")

  public override fun replaceAll(
    function: BiFunction<in IdType, in Boolean, out Boolean>
  ): Unit =
    throw UnsupportedOperationException("Operation is not supported for read-only collection")

  public override val size: Int
    get() = source.size

  public override val values: MutableCollection<Boolean>
    get() = source.values

  public override fun remove(
    key: IdType,
    value: Boolean
  ): Boolean =
    throw UnsupportedOperationException("Operation is not supported for read-only collection")

  public override fun replace(
    key: IdType,
    oldValue: Boolean,
    newValue: Boolean
  ): Boolean =
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
}
