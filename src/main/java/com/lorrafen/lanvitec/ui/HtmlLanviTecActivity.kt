package com.lorrafen.lanvitec.ui

/**
 * Launch html campaign in its own activity
 */
internal class HtmlLanviTecActivity : LanviTecActivity()
