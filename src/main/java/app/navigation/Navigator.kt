/*
 * Turns NavigationCommand values into fragment transactions, activity launches and finishAffinity
 * calls on the attached host's activity. While host is null, execute queues commands in
 * pendingCommands instead, and consumePending replays them in arrival order once a host is set. A
 * caller attaching a host should therefore set host first and then call consumePending. Opening a
 * fragment adds it on top of the current one, hides the old one and caps its lifecycle, with enter
 * and exit animations chosen from the pair of current and next screens.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.lorrafen.sudoku.android.R
import com.safedk.android.utils.Logger
import consent.block.BlockAppFragment
import consentlog.ConsentLog
import consent.optin.ConsentOptInFragment
import consent.ui.ads.ConsentAdsFragment
import consent3.ConsentHost
import adpreferences.MelraNoFragment
import app.consent.browser.ConsentBrowserFragment
import java.util.LinkedList
import ui.animation.AnimationType
import ui.consent.viewmodel.ConsentFragment

/**
 * [Navigator] responsible for handle all navigation in application.
 */
class Navigator {

    /**
     * Set and cleared from outside; null means commands are queued rather than run.
     */
    var host: NavigationHost? = null
    /**
     * FIFO queue with no size limit; repeated commands are all kept.
     */
    val pendingCommands = LinkedList<NavigationCommand>()

    /**
     * With no host attached, commands queue in pendingCommands instead of running; consumePending
     * replays them once a host is attached.
     */
    fun execute(command: NavigationCommand) {
        // A local copy lets the smart cast work on the mutable property, and the whole call uses
        // one host even if the field changes meanwhile.
        val host = host

        when {
            host != null -> {
                val activity = host.activity

                when (command) {
                    is NavigationCommand.OpenFragment -> {
                        val nextFragment = command.screen
                        val args = command.args
                        // Null when the container shows nothing yet, which selects the DEFAULT
                        // animation below.
                        val currentFragment =
                            activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

                        // The destination only matters when something is already shown: opening
                        // MelraNoFragment into an empty container gives DEFAULT, on top of another
                        // fragment it gives SLIDE_FROM_BOTTOM.
                        val transitionType = when (currentFragment?.let { it::class }) {
                            null -> AnimationType.DEFAULT
                            else -> {
                                // Matches exact KClass equality, so a subclass of a listed
                                // fragment falls through to DEFAULT.
                                when (nextFragment) {
                                    ConsentFragment::class, BlockAppFragment::class, ConsentBrowserFragment::class, PartnersFragment::class -> AnimationType.SLIDE_FROM_RIGHT
                                    MelraNoFragment::class -> AnimationType.SLIDE_FROM_BOTTOM
                                    ConsentOptInFragment::class, ConsentAdsFragment::class, ConsentHost::class -> AnimationType.FADE
                                    else -> AnimationType.DEFAULT
                                }
                            }
                        }

                        activity.supportFragmentManager.commit {
                            setReorderingAllowed(true)

                            when (transitionType) {
                                AnimationType.SLIDE_FROM_RIGHT -> {
                                    setCustomAnimations(
                                        R.anim.eb_consent_slide_in_left, // enter
                                        R.anim.eb_consent_slide_out_right, // exit
                                        R.anim.eb_consent_slide_in_right, // popEnter
                                        R.anim.eb_consent_slide_out_left // popExit
                                    )
                                }
                                AnimationType.FADE -> {
                                    setCustomAnimations(
                                        R.anim.eb_consent_delayed_fade_in, // enter
                                        R.anim.eb_consent_fade_out, // exit
                                        R.anim.eb_consent_delayed_fade_in, // popEnter
                                        R.anim.eb_consent_fade_out // popExit
                                    )
                                }
                                AnimationType.SLIDE_FROM_BOTTOM -> {
                                    // The covered screen stays in place while the new one slides
                                    // up over it; on back it slides down again.
                                    setCustomAnimations(
                                        R.anim.eb_consent_slide_in_bottom, // enter
                                        R.anim.eb_consent_stay, // exit
                                        R.anim.eb_consent_stay, // popEnter
                                        R.anim.eb_consent_slide_out_bottom // popExit
                                    )
                                }
                                AnimationType.DEFAULT -> {
                                    // Do nothing
                                }
                            }

                            // Adds rather than replaces, so the previous fragment stays in the
                            // manager and comes back when this entry is popped.
                            add(R.id.fragmentContainer, nextFragment.java, args)
                            // The back-stack entry is what CloseFragment pops, and popping it also
                            // reverses the hide and the lifecycle cap.
                            addToBackStack(null)
                            currentFragment?.let {
                                hide(it)
                                // The hidden fragment drops to STARTED, so it is paused but keeps
                                // its view until it is shown again.
                                setMaxLifecycle(it, Lifecycle.State.STARTED)
                            }
                        }
                    }
                    NavigationCommand.CloseFragment -> {
                        // With an empty back stack nothing is popped and only a warning is logged.
                        if (activity.supportFragmentManager.backStackEntryCount > 0) {
                            activity.supportFragmentManager.popBackStack()
                        } else {
                            ConsentLog.instance.w { "[Navigator] can't close fragment, back stack is empty" }
                        }
                    }
                    is NavigationCommand.OpenActivity -> {
                        startActivitySafely(activity, command.intent)
                    }
                    NavigationCommand.FinishAffinity -> {
                        // Finishes this activity and the ones below it in the task that share its
                        // affinity.
                        activity.finishAffinity()
                    }
                }
            }
            else -> {
                // Queued until a host is attached and consumePending runs.
                pendingCommands.add(command)
            }
        }
    }

    /** Runs the commands queued while no host was attached, in order. */
    fun consumePending() {
        // The host is checked before each command, so if it is cleared during replay the rest stay
        // queued; with a host present execute never re-queues, so the loop ends.
        while (host != null && pendingCommands.isNotEmpty()) {
            execute(pendingCommands.removeFirst())
        }
    }

    /**
     * A null intent launches nothing, but the debug line is still logged.
     */
    fun startActivitySafely(context: Context, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        if (intent != null) {
            context.startActivity(intent)
        }
    }
}
