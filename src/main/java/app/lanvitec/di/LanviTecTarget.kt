/*
 * Lets LanviTecModule be typed as a LanviTecStore; it adds no members.
 */
package app.lanvitec.di

import lanvitec.controller.LanviTecStore

internal interface LanviTecTarget : LanviTecStore
