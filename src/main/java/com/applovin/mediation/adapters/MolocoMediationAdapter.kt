/*
 * Holds one top-level string constant for use elsewhere in the program.
 */
package com.applovin.mediation.adapters

const val OFFICIAL_DISPLAY_MANAGER = "applovin_mediation"
