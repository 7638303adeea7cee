/*
 * Forwards each fragment lifecycle callback from one activity's FragmentManager into a
 * PublishSubject as (code, fragment) pairs and logs each one. Callers first call register with the
 * activity, then subscribe through asObservable, then call unregister, which detaches the
 * callbacks and completes the stream. Because the subject is a PublishSubject, a subscriber sees
 * only events emitted after it subscribes. If the activity or its manager is already destroyed
 * when register runs, the callbacks are never attached and the stream completes at once.
 */
package com.lorrafen.lifecycle.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import lifecycle.LifecycleLog

internal class FragmentLifecycleAdapter : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * All callbacks share this subject. Once it completes, it ignores later onNext calls, and its
     * hasComplete state is what unregister checks.
     */
    private val fragmentStateSubject = PublishSubject.create<Pair<Int, Fragment>>()

    private fun registerEvent(fragment: Fragment, state: Int) {
        LifecycleLog.info { "[$state] ${fragment.javaClass.simpleName}" }
        // The code comes first in the pair, matching the type that asObservable returns.
        fragmentStateSubject.onNext(state to fragment)
    }

    /**
     * The setup callbacks send 101 to 105, in the order attach, create, view created, start,
     * resume.
     */
    override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
        registerEvent(fragment, 101)
    }

    override fun onFragmentCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
        registerEvent(fragment, 102)
    }

    override fun onFragmentViewCreated(
        fm: FragmentManager,
        fragment: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        registerEvent(fragment, 103)
    }

    override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
        registerEvent(fragment, 104)
    }

    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        registerEvent(fragment, 105)
    }

    /**
     * The teardown callbacks send 201 to 205, in the order pause, stop, view destroyed, destroy,
     * detach.
     */
    override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
        registerEvent(fragment, 201)
    }

    override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
        registerEvent(fragment, 202)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
        registerEvent(fragment, 203)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
        registerEvent(fragment, 204)
    }

    override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
        registerEvent(fragment, 205)
    }


    /**
     * Register fragment lifecycle adapter
     */
    fun register(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        val isRegisteringAvailable = !activity.isDestroyed && !fragmentManager.isDestroyed
        if (isRegisteringAvailable) {
            // Passing true also delivers callbacks for fragments nested in child fragment
            // managers.
            fragmentManager.registerFragmentLifecycleCallbacks(this, true)
        } else {
            // Activity is destroyed
            fragmentStateSubject.onComplete()
        }
    }

    /**
     * Unregister fragment lifecycle adapter
     */
    fun unregister(activity: FragmentActivity) {
        // Runs at most once. It is also skipped when register completed the subject without
        // attaching callbacks.
        if (!fragmentStateSubject.hasComplete()) {
            val fragmentManager = activity.supportFragmentManager
            fragmentManager.unregisterFragmentLifecycleCallbacks(this)
            fragmentStateSubject.onComplete()
        }
    }

    /**
     * Convert adapter to [Observable].
     */
    fun asObservable(): Observable<Pair<Int, Fragment>> {
        return fragmentStateSubject
    }
}
