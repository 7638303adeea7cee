/*
 * Base fragment that gives subclasses three RxJava disposable containers tied to lifecycle stages,
 * plus an activity launcher. Work in resumeDisposable ends at onPause and work in startDisposable
 * at onStop. Clearing keeps each container usable for the next resume or start, while onDestroy
 * disposes all three for good.
 */
package com.lorrafen.sudoku.gui

import android.os.Bundle
import androidx.fragment.app.Fragment
import extensions.activityLauncher
import navigation.ActivityLauncher
import io.reactivex.disposables.CompositeDisposable

open class BaseFragment : Fragment() {
    /**
     * All three are lateinit and only created in onCreate, so touching them earlier throws.
     */
    lateinit var createDisposable: CompositeDisposable
    lateinit var startDisposable: CompositeDisposable
    lateinit var resumeDisposable: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createDisposable = CompositeDisposable()
        startDisposable = CompositeDisposable()
        resumeDisposable = CompositeDisposable()
    }

    override fun onDestroy() {
        super.onDestroy()
        resumeDisposable.dispose()
        startDisposable.dispose()
        createDisposable.dispose()
    }

    override fun onPause() {
        super.onPause()
        resumeDisposable.clear()
    }

    override fun onStop() {
        super.onStop()
        startDisposable.clear()
    }

    val navigator: ActivityLauncher
        get() = requireContext().activityLauncher()

}
