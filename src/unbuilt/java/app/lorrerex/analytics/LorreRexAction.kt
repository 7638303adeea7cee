/*
 * Actions the feature forwards to its action sink: banner clicks and refreshes, clicks on each
 * overlay zone, and container clicks that carry their ContainerClickType.
 */
package app.lorrerex.analytics

import click.ContainerClickType

internal sealed class LorreRexAction {

    data object BannerClicked : LorreRexAction()

    data object BannerRefreshed : LorreRexAction()

    data object StopClickZoneClicked : LorreRexAction()

    data object DelayClickZoneClicked : LorreRexAction()

    data object HideZoneClicked : LorreRexAction()

    data class ContainerClick(val clickType: ContainerClickType) : LorreRexAction()
}
