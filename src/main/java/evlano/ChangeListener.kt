/*
 * Functional callback that EvlaNoEngine.notifyListeners invokes with a commit's ChangeSet.
 */
package evlano

internal fun interface ChangeListener {
    fun onChanged(changeSet: ChangeSet)
}
