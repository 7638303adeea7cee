/*
 * Feeds tutorial pages to a ViewPager, taking the page count and every page fragment from the
 * PageProvider; only the visible page fragment is resumed.
 */
package com.lorrafen.sudoku.gui.howtoplay

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import tutorial.PageProvider

/**
 * Tutorial pager adapter.
 */
internal class TutorialPagerAdapter(fragmentManager: FragmentManager, private val provider: PageProvider) :
        FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = provider.size
    /**
     * Called only when the fragment manager holds no fragment for this position, so the provider
     * builds a new one.
     */
    override fun getItem(position: Int): Fragment = provider.createFragment(position)
}
