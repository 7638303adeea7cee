package com.lorrafen.ads

import app.banner2.BannerAdController
import interstitial.InterstitialController
import rewardedcontroller.RewardedController

/**
 * The facade's ad controllers, one per format; a format whose controller is not in the build
 * stays null, and the facade then answers "no ad" for it.
 */
class AdControllers(
    val interstitialController: InterstitialController?,
    val rewardedController: RewardedController?,
    val bannerController: BannerAdController?,
)
