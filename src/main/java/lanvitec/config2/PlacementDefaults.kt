/*
 * Holds the CONSECUTIVE selection mode that MainPlacementConfig uses.
 */
package lanvitec.config2

object PlacementDefaults {

    val defaultSelectionMode: PlacementConfig.SelectionMode = PlacementConfig.SelectionMode.CONSECUTIVE
}
