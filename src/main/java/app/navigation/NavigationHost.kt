/*
 * Pairs the activity that Navigator drives with an animation helper.
 */
package app.navigation

import androidx.appcompat.app.AppCompatActivity
import ui.animation.AnimationHelper

class NavigationHost(
    val activity: AppCompatActivity,
    val animationsHelper: AnimationHelper
)
