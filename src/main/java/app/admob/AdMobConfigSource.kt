/*
 * Types an AdWrapper over AdMobConfig without adding members of its own.
 */
package app.admob

import adinit.AdWrapper
import app.admob2.AdMobConfig

internal interface AdMobConfigSource : AdWrapper<AdMobConfig> {
}
