package com.lorrafen.lanvitec.ui

/**
 * Launch dialog campaign in its own activity
 */
internal class DialogLanviTecActivity : LanviTecActivity()
