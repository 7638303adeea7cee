package com.lorrafen.sudoku.gui

import android.os.Bundle
import androidx.fragment.app.Fragment
import extensions.activityLauncher
import navigation.ActivityLauncher
import ps.b_2

open class BaseFragment : Fragment() {
    /**
     * Set only in onCreate, so reading any of these before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var createDisposable: b_2
    lateinit var startDisposable: b_2
    lateinit var resumeDisposable: b_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createDisposable = b_2()
        startDisposable = b_2()
        resumeDisposable = b_2()
    }

    override fun onDestroy() {
        super.onDestroy()
        resumeDisposable.dispose()
        startDisposable.dispose()
        createDisposable.dispose()
    }

    override fun onPause() {
        super.onPause()
        resumeDisposable.d()
    }

    override fun onStop() {
        super.onStop()
        startDisposable.d()
    }

    /**
     * requireContext throws when the fragment is not attached, so read navigator only while
     * attached.
     */
    val navigator: ActivityLauncher
        get() = requireContext().activityLauncher()

}
