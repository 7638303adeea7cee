package com.lorrafen.sudoku.gui.howtoplay.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentTutorialBinding
import com.lorrafen.sudoku.gui.howtoplay.TutorialPagerAdapter
import tutorial.PageProvider
import tutorial.TutorialCallbacks
import tutorial.TutorialViewModel
import logging.TutorialLogger

/**
 * How to play dialog.
 */
class TutorialFragment
 : Fragment(), TutorialCallbacks {

    /** Tutorial logger.  */
    lateinit var logger: TutorialLogger
    /** Dialog's page provider.  */
    lateinit var pageProvider: PageProvider

    // Null between onDestroyView and the next onCreateView. Every use must tolerate that.
    private var binding: FragmentTutorialBinding? = null
    private var adapter: TutorialPagerAdapter? = null
    // Stays -1 until onCreate records the open time.
    private var startTime: Long = -1
    private var model: TutorialViewModel? = null

    /** Pages count.  */
    override val pagesCount: Int get() = adapter?.count ?: 0

    //region Logger logic
    /** Log dialog close.  */
    private fun logClose() {
        // Without a view there is no current page, so nothing is logged.
        val binding = binding ?: return
        logger.logClose()
        // The closing duration and page are logged only on a first start.
        if (isFirstStart()) logger.logTutorialClosed(startTime, binding.viewPager.currentItem)
    }
    //endregion

    /**
     * Back button pressed.

     * @return True if the previous page was shown
     */
    fun onBack() = binding?.run {
        val currentPage = viewPager.currentItem
        logger.logBack(currentPage)

        // Page 0 logs the close and returns false so the activity performs the real back.
        if (currentPage > 0) {
            viewPager.currentItem = currentPage - 1
            true
        } else {
            logClose()
            false
        }
    } ?: false

    /**
     * First scene created.
     *
     * @param savedInstanceState Instance state's saved data
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument key is "first.start", which differs from the activity's intent key
        // "firstStart".
        val firstStart = arguments?.getBoolean("first.start", false) ?: false
        // Requires logger to be set beforehand. newInstance does this, not the arguments bundle.
        model = TutorialViewModel(this, firstStart, logger)

        startTime = System.currentTimeMillis()
        logger.logOpen()
        // Pages are logged from 1, while ViewPager indices start at 0.
        logger.logPageShown(1)
    }

    /**
     * First scene's view created.

     * @param inflater Inflater
     * *
     * @param container View group container
     * *
     * @param savedInstanceState Instance state's saved data
     * *
     * @return Inflated view
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Retaining keeps logger, pageProvider and model across recreation, since none of them are
        // stored in arguments.
        retainInstance = true
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tutorial, container, false)
        adapter = TutorialPagerAdapter(childFragmentManager, pageProvider)
        binding?.viewPager?.adapter = adapter
        // Set before the listener is attached, so the initial page is not reported through
        // onPageSelected.
        binding?.viewPager?.currentItem = model!!.initialPage

        binding?.tabIndicator?.setupWithViewPager(binding?.viewPager)
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                model!!.onPageSelected(position)
            }
        })

        binding?.viewModel = model
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Dialog closed.  */
    override fun onDone() {
        // Finishing does not destroy the view synchronously, so logClose below still sees the
        // binding.
        activity?.finish()
        logger.logDone()
        logClose()
    }

    /** Next page.  */
    override fun onNext() {
        val binding = binding ?: return
        val fragmentIndex = binding.viewPager.currentItem
        // No upper bound check here. ViewPager clamps the index to the last page.
        binding.viewPager.setCurrentItem(fragmentIndex + 1, true)
    }

    /** Previous page.  */
    override fun onPrev() {
        val binding = binding ?: return
        val fragmentIndex = binding.viewPager.currentItem
        // Ignored on the first page.
        if (fragmentIndex > 0) binding.viewPager.setCurrentItem(fragmentIndex - 1, true)
    }

    /**
     * Skip button clicked.

     * @param currentPage Current page
     */
    override fun onSkip(currentPage: Int) {
        activity?.finish()
        logger.logSkip(currentPage)
        logClose()
    }

    private fun isFirstStart() = model?.isFirstStart ?: false

    companion object {

        /**
         * Create new page game dialog.

         * @param firstStart First scene start
         * *
         * @param logger Dialog logger
         * *
         * @param pageProvider Page provider
         * *
         * @return Page dialog
         */
        fun newInstance(firstStart: Boolean, logger: TutorialLogger, pageProvider: PageProvider): TutorialFragment {
            val args = Bundle()
            // Read back in onCreate under the same key.
            args.putBoolean("first.start", firstStart)

            val fragment = TutorialFragment()
            fragment.arguments = args
            fragment.logger = logger
            fragment.pageProvider = pageProvider
            return fragment
        }
    }
}
