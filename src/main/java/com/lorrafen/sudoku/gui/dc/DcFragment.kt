/*
 * Shows the daily-challenge calendar for one month, with the month's cup image and animated rays
 * and sparkles behind it. When opened from a win, it also plays a sequence: the win overlay, then
 * a coin that flies onto the won day, then a glow on that day, and finally the cup unlock if the
 * month is now complete. Arguments written by newInstance are read in onCreate and resolved in
 * onCreateView, which then builds the calendar through initUI and starts the win overlay for win
 * screens. The shared dcScreen state gates month switching, back handling, toolbar and tab
 * visibility, and the reported AppScreen. Animations lock the UI through ThemeUtils and unlock it
 * when they end, and onDestroyView releases the sound player and cancels the running animations.
 */
package com.lorrafen.sudoku.gui.dc

import achievements.AchievementManager
import ads.AdsManager
import ads.AppScreen
import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import animation.ViewAnimations
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentDcBinding
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.achievements.AchievementsGetPopup
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import com.lorrafen.sudoku.gui.seasons.Popup
import com.lorrafen.sudoku.gui.trophy.TrophyRoomDialogFragment
import com.lorrafen.sudoku.gui.widgets.BadgeCounter
import data.ActivityUtils
import device.TabletCheck
import daily.DateFormatter
import dailychallenge.DcListener
import dailychallenge.DcScreen
import prefs.Preferences
import dailychallenge.SeasonPreferences
import dailychallenge.TrophyAnimation
import launch.ExtraFrom
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.max
import io.reactivex.android.schedulers.AndroidSchedulers
import seasons.PopupType
import prefs.PreferencesImpl
import repository.GameRepository
import settings.GameSettings
import sound.SoundEffect
import sound.SoundPlayer
import theme.ColorTheme
import theme.ThemeMapper
import utils.ContextUtils
import dailychallenge.DcDateHelper
import utils.GameIntents
import utils.ThemeUtils
import utils.WindowUtils

/**
 * Implements DcListener with callbacks that play sounds, report the screen to the ads manager and,
 * on cup collect, return to the calendar; the fragment passes itself to TrophyAnimation and
 * SeasonPreferences.
 */
class DcFragment : BadgeFragment(), DcListener {
	companion object {
		/**
		 * Copies the intent extras into the argument bundle under the keys that onCreate reads
		 * back. With a null intent the bundle stays empty, so onCreate falls back to the DC screen
		 * and to default extras. The start-from value is stored as its name string and rebuilt
		 * from that string in onCreate.
		 */
		fun newInstance(intent: Intent?): DcFragment {
			val fragment = DcFragment()
			val args = Bundle()
			if (intent != null) {
				args.putString("key.dc.action", intent.action)
				args.putString("key.dc.ext.date", GameIntents.getDate(intent))
				args.putInt("key.dc.ext.game.id", GameIntents.getGameId(intent))
				args.putBoolean("key.dc.ext.show.rate", GameIntents.isShowRate(intent))
				val from = GameIntents.getStartFrom(intent)
				args.putString("key.dc.ext.start.from", from?.name)
			}
			fragment.arguments = args
			return fragment
		}
	}

	internal val achievementManager: AchievementManager = AchievementManager.getInstance()
	/**
	 * Maps the current screen state to the AppScreen reported to ads; it is null until onCreate
	 * has set dcScreen.
	 */
	val appScreen: AppScreen?
		get() = when(dcScreen) {
			DcScreen.DC -> AppScreen.dc_calendar
			DcScreen.WIN, DcScreen.WIN_WITHOUT_ANIM -> AppScreen.dc_win
			DcScreen.TROPHY -> AppScreen.dc_cup_win
			null -> null
		}
	private val adsManager = AdsManager.getInstance()
	/**
	 * Holds the won day as "d-m-year" without leading zeros, for example parts "07" and "09"
	 * become "7-9-" followed by the year. onCreateView fills it only for the WIN screen. closeWin
	 * matches it against day button tags, and startGlowAnimation or onDestroyView clear it.
	 */
	var animationDayDate = ""
	/**
	 * Is true only when no coin flight is in progress and the trophy animation is absent or not
	 * running; changeMonth does nothing while it is false.
	 */
	val hasNoAnimation: Boolean
		get() = animationCoin == null && (trophyAnimation == null || !trophyAnimation!!.isRunning())
	private val repositoryProvider = RepositoryProvider.getInstance()
	/**
	 * Falls back to WHITE when the host is not a CoreThemeActivity, so the coin and glow drawables
	 * can always be resolved.
	 */
	val safetyColorTheme: ColorTheme
		get() {
			val activity = activity as? CoreThemeActivity
			return activity?.colorTheme ?: ColorTheme.WHITE
		}
	/**
	 * Returns the adapter's selected date in day-month-year display form, or an empty string
	 * before the adapter exists.
	 */
	val selectedDate: String
		get() {
			val date = daysOfMonthAdapter?.selectedDate
			return date ?: ""
		}

	private var animationCoin: ImageView? = null
	private var animationDay: Button? = null
	private var binding: FragmentDcBinding? = null
	internal val gameRepository: GameRepository = repositoryProvider.sudokuGameRepository
	private var daysOfMonthAdapter: DaysMonthAdapter? = null
	private var dcDateHelper: DcDateHelper? = null
	private var dcScreen: DcScreen? = null
	private var dcWinAnimation: SeasonPreferences? = null
	private var extDate: String? = null
	private var extFrom: ExtraFrom? = null
	private var extGameId = 0
	private var extShowRate = false
	/**
	 * Holds "month_year" keys already reported by sendEventPreviousMonth, so each month is logged
	 * at most once per fragment instance.
	 */
	private var listOfSentDates: MutableList<String>? = null
	/**
	 * month is 1-based (1..12), and both month and year stay -1 until they are set from the extra
	 * date or from today. Because retainInstance is set, they survive view re-creation, which is
	 * why later code only fills them while they are still negative.
	 */
	private var month = -1
	private var mSettings: GameSettings? = null
	private var preferences: Preferences? = null
	private var rays: Array<ImageView>? = null
	private var sound: SoundPlayer? = null
	private var sparkles: Array<ImageView>? = null
	private var trophyAnimation: TrophyAnimation? = null
	private var year = -1

	private fun cancelTrophyAnimation() {
		if (trophyAnimation != null) {
			trophyAnimation!!.cancel()
			trophyAnimation = null
		}
	}

	private fun cancelWinAnimation() {
		if (dcWinAnimation != null) {
			dcWinAnimation!!.cancel()
			dcWinAnimation = null
		}
	}

	/**
	 * Derives the neighbouring months with year wrap: month 1 gives 12 of year-1 as the previous
	 * month, and month 12 gives 1 of year+1 as the next. Unavailable arrows become INVISIBLE
	 * rather than GONE, so the layout keeps their space. This needs binding and dcDateHelper, so
	 * it only works after onCreateView.
	 */
	private fun checkVisibleBtn(month: Int, year: Int) {
		var pm = month
		var py = year
		if (month <= 1) {
			pm = 12
			py--
		} else {
			pm--
		}
		binding!!.arrowPrev.visibility = if (dcDateHelper!!.isDateAvailable(pm, py)) View.VISIBLE else View.INVISIBLE
		var nm = month
		var ny = year
		if (month > 11) {
			nm = 1
			ny++
		} else {
			nm++
		}
		binding!!.arrowNext.visibility = if (dcDateHelper!!.isDateAvailable(nm, ny)) View.VISIBLE else View.INVISIBLE
	}

	/**
	 * Ignored while the WIN overlay is up. It converts the display date to server format and waits
	 * synchronously for the repository to say whether an unfinished game exists. If one exists, a
	 * dialog receives the game intent instead of starting it; otherwise the intent is tagged as
	 * started from the calendar and passed to play.
	 */
	private fun clickPlayBtn() {
		if (dcScreen == DcScreen.WIN) return
		val displaySelectedDate = selectedDate
		val selectedDate = DateFormatter.formatDateToServer(displaySelectedDate)
		val isRestored = gameRepository.hasUnfinishedDcGame(selectedDate).blockingGet()
		sendEventDailyScreenPlay(displaySelectedDate, selectedDate, isRestored)
		val gameIntent = navigator.createDcGameIntent(requireContext(), selectedDate)
		if (isRestored) {
			val fragment = DcFragmentClickPlayBtnBsClosure(this, gameIntent, selectedDate, requireActivity())
			fragment.setDate(selectedDate)
			fragment.window?.let { window ->
				WindowUtils.setupWindow(window)
			}
			fragment.show()
		} else {
			GameIntents.setStartFrom(gameIntent, ExtraFrom.DcCalendarStart)
			play(gameIntent)
		}
	}

	/**
	 * For example, month 3 gives "dc_cup_big_3", which updateCupImg resolves as a drawable name.
	 */
	private fun getCupName(month: Int): String {
		return "dc_cup_big_$month"
	}

	@SuppressLint("ClickableViewAccessibility")
	private fun initSwipeObject() {
		binding?.let { root ->
			root.dcLayoutSlideCalendarTablet.setOnTouchListener(MonthSwipeListenerOne(this, requireContext()))
			root.daysOfMonth.setOnTouchListener(MonthSwipeListenerTwo(this, requireContext()))
			root.dcRoot.setOnTouchListener(MonthSwipeListenerThree(this, requireContext()))
		}
	}

	/**
	 * initVisualObjects must run first, because it may default month and year to today and it
	 * supplies the arrow views that checkVisibleBtn reads.
	 */
	private fun initUI(selectedDate: String?) {
		initVisualObjects(selectedDate)
		initSwipeObject()
		checkVisibleBtn(month, year)
	}

	private fun initVisualObjects(selectedDate: String?) {
		val binding = binding ?: return
		// The listener removes itself on the first layout pass and posts its work, so view heights
		// are final before updateRays measures them. The posted block checks binding and context
		// again because the view may be destroyed before it runs.
		binding.dcRoot.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				val currentBinding = this@DcFragment.binding
				if (currentBinding != null) {
					currentBinding.dcRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
					currentBinding.dcRoot.post {
						if (this@DcFragment.binding != null && context != null) {
							// the win animation handles the layout itself; otherwise start the calendar effects
							dcWinAnimation?.relayout() ?: run {
								startSparklesAnimationAndUpdateSize()
								updateRays()
							}
						}
					}
				}
			}
		})
		val toolbar = binding.dcRoot.findViewById<View>(R.id.toolbar_dc) as Toolbar
		(activity as CoreThemeActivity?)!!.setupActionBar(toolbar, false)
		// Closing from the toolbar is ignored on the WIN screen; otherwise it logs the close,
		// opens the main screen and finishes this activity.
		toolbar.setNavigationOnClickListener { v: View? ->
			if (dcScreen != DcScreen.WIN) {
				Analytics.daily_screen_close.logEvent()
				navigator.openMainScreen(context!!, null)
				activity!!.finish()
			}
		}
		toolbar.setTitle(R.string.title_activity_daily_challenges)
		toolbar.setBackgroundColor(ContextUtils.getColorFromAttr(requireContext(), R.attr.dcTollbarBackgroundColor))
		toolbar.setTitleTextColor(Color.WHITE)
		toolbar.setSubtitleTextColor(Color.WHITE)

		val toolbarMenu = toolbar.navigationIcon
		if (toolbarMenu != null) {
			toolbarMenu.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
		}
		// Fills month and year only when neither the extra date nor a retained instance set them;
		// Calendar.MONTH is zero-based, hence the +1.
		if (month == -1 && year == -1) {
			val calendar = Calendar.getInstance(Locale.getDefault())
			month = calendar[Calendar.MONTH] + 1
			year = calendar[Calendar.YEAR]
		}
		val daysOfWeekView = binding.daysOfWeek
		binding.currentMonth.visibility = View.GONE
		binding.prevMonth.visibility = View.GONE
		binding.nextMonth.visibility = View.GONE
		binding.arrowNext.visibility = View.VISIBLE
		binding.arrowNext.visibility = View.VISIBLE
		binding.cupDate.visibility = View.VISIBLE
		// Small screens hide the weekday header, while large screens show it as a 7-column grid
		// that matches the day grid.
		if (!ContextUtils.isLargeScreen(requireContext())) {
			daysOfWeekView.visibility = View.GONE
		} else {
			daysOfWeekView.layoutManager = GridLayoutManager(getContext(), 7)
			daysOfWeekView.isHorizontalScrollBarEnabled = false
			daysOfWeekView.isVerticalScrollBarEnabled = false
			daysOfWeekView.setHasFixedSize(true)
			daysOfWeekView.overScrollMode = View.OVER_SCROLL_NEVER
			daysOfWeekView.adapter = DaysWeekAdapter(requireContext())
		}
		binding.daysOfMonth.layoutManager = GridLayoutManager(getContext(), 7)
		// The adapter gets the previous adapter's selected date when the view is re-created, so
		// the selection survives a rebuild.
		daysOfMonthAdapter = DcFragmentInitVisualObjectsClosure1x3(selectedDate, this, getContext()!!, month, year)
		binding.daysOfMonth.isHorizontalScrollBarEnabled = false
		binding.daysOfMonth.isVerticalScrollBarEnabled = false
		binding.daysOfMonth.setHasFixedSize(true)
		binding.daysOfMonth.overScrollMode = View.OVER_SCROLL_NEVER
		binding.daysOfMonth.adapter = daysOfMonthAdapter
		updateCupImg()
		val trophyBtn = binding.toolbarDc.toolbarDc.findViewById<ImageView>(R.id.imgTrophyRoom)
		trophyBtn.setOnClickListener { v: View? ->
			TrophyRoomDialogFragment.showTrophyRoom(requireActivity(), "dc_screen")
		}
		// getMonthAsString takes a zero-based index, so month - 1 is passed.
		val displayDate = daysOfMonthAdapter!!.getMonthAsString(month - 1) + " " + year
		binding.currentMonth.text = displayDate
		binding.cupDate.text = displayDate
		binding.prevMonth.setOnClickListener { v: View? -> changeMonth(false) }
		binding.arrowPrev.setOnClickListener { v: View? -> changeMonth(false) }
		binding.nextMonth.setOnClickListener { v: View? -> changeMonth(true) }
		binding.arrowNext.setOnClickListener { v: View? -> changeMonth(true) }
		binding.dcPlayButton.setOnClickListener { v: View? -> clickPlayBtn() }
		// Holds three ray views and five sparkles, matching the three durations in updateRays and
		// the five-entry arrays in startSparklesAnimationAndUpdateSize.
		rays = arrayOf(binding.dcRoot.findViewById<ImageView>(R.id.dc_rays_circle_1), binding.dcRoot.findViewById<ImageView>(R.id.dc_rays_circle_2), binding.dcRoot.findViewById<ImageView>(R.id.dc_rays_circle_3))
		sparkles = arrayOf(binding.dcSparcle1, binding.dcSparcle2, binding.dcSparcle3, binding.dcSparcle4, binding.dcSparcle5)
	}

	/**
	 * Preloads the win sounds unless the screen is WIN_WITHOUT_ANIM. On tablets without the rate
	 * flag, it takes the first achievement update on the main thread to try the popup, ignores
	 * errors, and subscribes before checkAchievements is called. It then inflates the win layout,
	 * builds the trophy animation, and starts the win overlay. Large screens stay
	 * orientation-locked until the overlay closes; closing the overlay then restores the
	 * orientation and hands the cup image to closeWin.
	 */
	private fun initWinTrophyAnimation() {
		if (dcScreen != DcScreen.WIN_WITHOUT_ANIM) {
			if (sound != null) sound!!.load(SoundEffect.DC_WIN, SoundEffect.DC_CONTINUE, SoundEffect.DC_COIN)
		}
		if (TabletCheck.isTablet() && !extShowRate) {
			val disposable = achievementManager.achievementUpdates().observeOn(AndroidSchedulers.mainThread()).take(1L).singleOrError()
				.doOnSuccess {
					activity?.let { AchievementsGetPopup.tryShow(it) }
				}
				.subscribe({}, {})
			createDisposable.add(disposable)
		}
		achievementManager.checkAchievements()
		layoutInflater.inflate(R.layout.fragment_dc_you_win, binding!!.dcYouWinParent, true)
		trophyAnimation = TrophyAnimation(binding!!, this)
		dcWinAnimation = object : SeasonPreferences(this, extGameId, adsManager) {
			override fun onWinClosed(imgCup: ImageView?) {
				if (ContextUtils.isLargeScreen(requireContext())) activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
				if (imgCup != null) closeWin(imgCup)
			}
		}
		if (ContextUtils.isLargeScreen(requireContext())) activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
		if (dcWinAnimation != null) dcWinAnimation!!.start(binding!!.dcRoot, dcScreen == DcScreen.WIN_WITHOUT_ANIM, extFrom)
	}

	private fun openInfoPopup() {
		Popup.create(PopupType.WELCOME_TO_DC, 0, null).show(getChildFragmentManager(), "welcome_to_dc_popup")
	}

	/**
	 * Marks the intent as coming from the daily challenge. Ad-free users start at once; otherwise
	 * the interstitial is offered the intent, and this fragment starts the game itself only when
	 * showInterstitial returns false.
	 */
	internal fun play(intent: Intent?) {
		GameIntents.setFromDc(intent, true)
		if (adsManager.isAdFree()) {
			startDcGamePlay(intent)
		} else {
			if (!adsManager.showInterstitial("start_level", DcActivity::class.java.simpleName, intent!!)) startDcGamePlay(intent)
		}
	}

	private fun playSoundIfEnabled(soundId: SoundEffect) {
		if (mSettings != null && mSettings!!.isSoundEnabled() && sound != null) sound!!.play(soundId)
	}

	/**
	 * Expects the display date as three numeric parts split by "-". For example, if today is the
	 * 15th of the current month, picking the 15th logs day current and month current, picking the
	 * 3rd logs day past and month current, and any other month logs past for both. It also waits
	 * synchronously for whether that date reached its target.
	 */
	private fun sendEventDailyScreenPlay(displaySelectedDate: String, selectedDate: String, isRestored: Boolean) {
		val calendar = Calendar.getInstance(Locale.getDefault())
		val currentDay = calendar[Calendar.DAY_OF_MONTH]
		val currentMonth = calendar[Calendar.MONTH] + 1
		val currentYear = calendar[Calendar.YEAR]
		val dates = Regex("-").split(displaySelectedDate, 0).toTypedArray()
		val day = dates[0].toInt()
		val month = dates[1].toInt()
		val year = dates[2].toInt()
		val dayPeriod: String
		val monthPeriod: String
		if (month == currentMonth && year == currentYear) {
			monthPeriod = "current"
			dayPeriod = if (day != currentDay) "past" else "current"
		} else {
			dayPeriod = "past"
			monthPeriod = "past"
		}
		val reachedTarget = gameRepository.dcGamesReachedTarget(selectedDate).blockingGet()
		val reachedTargetValue = if (reachedTarget) "yes" else "no"
		val hasUnfinishedValue = if (!isRestored) "no" else "yes"
		Analytics.daily_screen_play.logEvent(params = RestartParamsSetter(dayPeriod, monthPeriod, reachedTargetValue, hasUnfinishedValue))
	}

	/**
	 * d is the signed month offset from today: viewing month 11 of year Y while today is month 2
	 * of Y+1 gives 12Y+11 − (12Y+12+2) = −3. The current month (d = 0) is neither logged nor
	 * recorded.
	 */
	private fun sendEventPreviousMonth(month: Int, year: Int) {
		val currSystemTime = Calendar.getInstance(Locale.getDefault())
		val currMonth = currSystemTime[Calendar.MONTH] + 1
		val currYear = currSystemTime[Calendar.YEAR]
		if (listOfSentDates == null || listOfSentDates!!.contains(month.toString() + "_" + year)) return
		val d = year * 12 + month - (currYear * 12 + currMonth)
		if (d != 0) {
			listOfSentDates!!.add(month.toString() + "_" + year)
			Analytics.daily_screen_previousMonth.logEvent(params = MonthParamSetter(d))
		}
	}

	/**
	 * Reassigns the adapter and notifies it so the grid redraws for the new month, then refreshes
	 * both the cup image and the analytics.
	 */
	private fun setGridCellAdapterToDate(month: Int, year: Int) {
		daysOfMonthAdapter?.setDate(month, year)
		val date = daysOfMonthAdapter!!.getMonthAsString(month - 1) + " " + year
		binding?.let { binding ->
			binding.currentMonth.text = date
			binding.cupDate.text = date
			binding.daysOfMonth.adapter = daysOfMonthAdapter
		}
		daysOfMonthAdapter!!.notifyDataSetChanged()
		updateCupImg()
		sendEventPreviousMonth(month, year)
	}

	/**
	 * Callers pass the single-win flag. Only when that flag is true and updateCupImg now reports a
	 * full month does the cup sequence run: sounds are loaded, the screen switches to TROPHY, the
	 * tabs and arrows are hidden, and the cup is shown. If no trophy animation exists, the UI is
	 * unlocked at once.
	 */
	private fun startAnimationTrophy(hasNoAnimationCup: Boolean) {
		if (hasNoAnimationCup && updateCupImg()) {
			sound?.load(SoundEffect.DC_UNLOCK_CUP, SoundEffect.DC_COLLECT_CUP)
			trophyAnimation?.start() ?: unlockUi()
			dcScreen = DcScreen.TROPHY
			updateToolbarVisibility()
			binding?.run {
				arrowNext.visibility = View.INVISIBLE
				arrowPrev.visibility = View.INVISIBLE
			}
			trophyAnimation?.showCup(month, year)
		} else {
			unlockUi()
		}
	}

	/**
	 * Skips the launch when the activity is gone or finishing. Otherwise it finishes this activity
	 * after starting the game, so back does not return here.
	 */
	private fun startDcGamePlay(intent: Intent?) {
		val activity = activity ?: return
		if (!ActivityUtils.isFinishing(activity)) {
			startActivity(intent)
			activity.finish()
		}
	}

	/**
	 * Each sparkle scales between its own from and to factors around its centre, reversing forever
	 * with its own duration. For example, the first sparkle goes 0.2 to 1.0 over 1500 ms, and each
	 * view is made visible when its animation starts.
	 */
	private fun startSparklesAnimationAndUpdateSize() {
		val from = floatArrayOf(0.2f, 0.0f, 0.05f, 0.0f, 0.3f)
		val to = floatArrayOf(1.0f, 0.3f, 0.8f, 0.4f, 1.0f)
		val duration = intArrayOf(1500, 2500, 1900, 2000, 2700)
		var idx = 0
		sparkles?.forEach { view ->
			val scale = ScaleAnimation(from[idx], to[idx], from[idx], to[idx], Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
			scale.duration = duration[idx].toLong()
			scale.fillAfter = true
			scale.repeatCount = Animation.INFINITE
			scale.repeatMode = Animation.REVERSE
			scale.setAnimationListener(object : Animation.AnimationListener {
				override fun onAnimationStart(animation: Animation) {
					view.visibility = View.VISIBLE
				}

				override fun onAnimationEnd(animation: Animation) {}
				override fun onAnimationRepeat(animation: Animation) {}
			})
			view.startAnimation(scale)
			idx++
		}
	}

	/**
	 * Counts the days of the month with a zero-based GregorianCalendar month and clamps the win
	 * count to that number, so a 30-day month with 31 stored wins counts as 30. The tint is
	 * cleared only for a full month. A missing drawable resolves to id 0, which clears the image.
	 * The result is returned even when there is no binding.
	 */
	private fun updateCupImg(): Boolean {
		val countMonthDays = GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH).toLong()
		var countSuccess = gameRepository.countDcWins(month, year).blockingGet().toInt().toLong()
		if (countSuccess >= countMonthDays) countSuccess = countMonthDays
		// the day that is being animated right now is not counted yet
		if (dcScreen == DcScreen.WIN && animationDayDate.isNotEmpty() && animationDayDate.indexOf(month.toString() + "-" + year) > 0) {
			countSuccess--
		}
		val hasFull = countMonthDays == countSuccess
		if (binding != null) {
			val cupName = getCupName(month)
			if (hasFull) {
				binding!!.dcImageView.clearColorFilter()
			} else {
				binding!!.dcImageView.setColorFilter(ContextCompat.getColor(getContext()!!, R.color.colorDcCupFull), PorterDuff.Mode.MULTIPLY)
			}
			val cupImgResId = resources.getIdentifier(cupName, "drawable", getContext()!!.packageName)
			if (cupImgResId > 0) {
				binding!!.dcImageView.setImageResource(cupImgResId)
			} else {
				binding!!.dcImageView.setImageResource(0)
			}
			binding!!.dcImageView.invalidate()
		}
		return hasFull
	}

	/**
	 * Clears earlier rotations so restarts do not stack. On landscape tablets, moveY centres the
	 * rays on the cup: rays 800 px high, a cup 300 px high and a cup top of 200 give
	 * (800−300)/2−200 = 50, so each ray and the blurred circle lose 50 px of top margin and gain
	 * 50 px of bottom margin.
	 */
	private fun updateRays() {
		ViewAnimations.clearAnimations(rays)
		val isTablet = ContextUtils.isLandscapeTablet(requireContext())
		var moveY = 0
		if (isTablet) {
			val cup = binding!!.dcTrophyFrameAnimaCupAndStar
			moveY = (binding!!.raysAndCircle.height - cup.height) / 2 - cup.top
		}
		rays?.let {
			val durationRays = longArrayOf(41000L, 40000L, 45000L)
			var i = 0
			for (ray in it) {
				if (isTablet) {
					val rayParams = rays!![i].layoutParams as ViewGroup.MarginLayoutParams
					rayParams.setMargins(rayParams.leftMargin, rayParams.topMargin - moveY, rayParams.rightMargin, rayParams.bottomMargin + moveY)
					ray.layoutParams = rayParams
					ray.requestLayout()
				}
				// Even-index rays turn 0→360 and odd-index rays turn 360→0, each with linear
				// infinite rotation over 41, 40 or 45 seconds.
				val isFrwd = i and 1 == 0
				val rotate = RotateAnimation(if (isFrwd) 0f else 360f, if (isFrwd) 360f else 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
				rotate.duration = durationRays[i]
				rotate.interpolator = LinearInterpolator()
				rotate.repeatCount = Animation.INFINITE
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
					ray.alpha = 1.0f
				}
				ray.startAnimation(rotate)
				i++
			}
		}
		if (isTablet) {
			val bluredRays = binding!!.dcBlueCircle
			val bluredRaysParams = bluredRays.layoutParams as ViewGroup.MarginLayoutParams
			bluredRaysParams.setMargins(bluredRaysParams.leftMargin, bluredRaysParams.topMargin - moveY, bluredRaysParams.rightMargin, bluredRaysParams.bottomMargin + moveY)
			bluredRays.layoutParams = bluredRaysParams
			bluredRays.requestLayout()
		}
	}

	/**
	 * Acts only inside DcActivity: the tabs show on the calendar, and on other screens the rays
	 * area gets bottom padding equal to the tab height instead.
	 */
	private fun updateToolbarVisibility() {
		val activity = activity as? DcActivity
		if (activity != null) {
			activity.setTabVisibility(if (dcScreen == DcScreen.DC) View.VISIBLE else View.GONE)
			binding!!.raysAndCircle.setPadding(0, 0, 0, if (dcScreen == DcScreen.DC) 0 else resources.getDimension(R.dimen.tab_height).toInt())
		}
	}

	/**
	 * Calendar parts turn INVISIBLE outside DC. Back on DC, the arrows are re-checked and the
	 * welcome popup may open. This needs preferences, so it only works after onCreateView.
	 */
	private fun updateVisibilityCalendar() {
		val visibility = if (dcScreen == DcScreen.DC) View.VISIBLE else View.INVISIBLE
		if (binding != null) {
			binding!!.raysAndCircle.visibility = visibility
			binding!!.dcTrophyFrameAnimaCupAndStar.visibility = visibility
			binding!!.toolbarDc.toolbarDc.visibility = visibility
			binding!!.dcLayoutSlideCalendarTablet.visibility = visibility
		}
		updateToolbarVisibility()
		if (dcScreen == DcScreen.DC) {
			checkVisibleBtn(month, year)
			if (preferences!!.shouldShowDcWelcome()) openInfoPopup()
		}
	}

	private val isDcWinScreen: Boolean
		get() = dcScreen != null && (dcScreen == DcScreen.WIN || dcScreen == DcScreen.WIN_WITHOUT_ANIM)

	/**
	 * Blocked during animations and on win screens. month is changed at once but restored if the
	 * helper rejects the target, while year is only committed on success. For example, month 12
	 * with isNext moves to month 1 of year+1.
	 */
	fun changeMonth(isNext: Boolean) {
		if (!hasNoAnimation) return
		if (dcScreen == DcScreen.WIN || dcScreen == DcScreen.WIN_WITHOUT_ANIM) return
		var newYear = year
		val oldMonth = month
		if (isNext) {
			if (month > 11) {
				month = 1
				newYear++
			} else {
				month++
			}
		} else {
			if (month <= 1) {
				month = 12
				newYear--
			} else {
				month--
			}
		}
		if (dcDateHelper!!.isDateAvailable(month, newYear)) {
			year = newYear
			setGridCellAdapterToDate(month, newYear)
		} else {
			month = oldMonth
		}
		checkVisibleBtn(month, year)
	}

	/**
	 * Always returns to the calendar, cancels the win overlay and restarts rays and sparkles. The
	 * coin flight runs only when a day button matches animationDayDate. For a repeat win the cup
	 * is refreshed here; for a single win the refresh happens inside startAnimationTrophy once the
	 * coin lands.
	 */
	fun closeWin(coin: ImageView) {
		dcScreen = DcScreen.DC
		updateVisibilityCalendar()
		animationDay = null
		// Scans the cells from last to first and stops at the button tagged with animationDayDate.
		// If none matches, animationDay stays null.
		for (i in binding!!.daysOfMonth.childCount - 1 downTo 0) {
			val button = binding!!.daysOfMonth.getChildAt(i).findViewById<Button>(R.id.button)
			if (button?.tag == animationDayDate) {
				animationDay = button
				break
			}
		}
		if (animationDay != null) {
			val date = DateFormatter.formatDateToServer(animationDayDate)
			val singleWin = gameRepository.isSingleWin(date).blockingGet()
			if (!singleWin) {
				updateCupImg()
			}
			animationCoin = ImageView(getContext())
			val style: ColorTheme = safetyColorTheme
			animationCoin!!.setImageResource(ThemeMapper.getCoinDrawable(style))
			val tmpArr = IntArray(2)
			coin.getLocationOnScreen(tmpArr)
			val width = coin.width
			val height = coin.height
			if (binding != null) {
				val animationCoinLayoutParams = ConstraintLayout.LayoutParams(width, height)
				animationCoinLayoutParams.leftToLeft = binding!!.dcRoot.id
				animationCoinLayoutParams.topToTop = binding!!.dcRoot.id
				// The left margin stays the coin's screen x, while the top margin is made relative
				// to dcRoot's top by subtracting dcRoot's screen y below.
				animationCoinLayoutParams.leftMargin = tmpArr[0]
				animationCoinLayoutParams.topMargin = tmpArr[1]
				binding!!.dcRoot.getLocationOnScreen(tmpArr)
				animationCoinLayoutParams.topMargin = animationCoinLayoutParams.topMargin - tmpArr[1]
				animationCoin!!.layoutParams = animationCoinLayoutParams
				binding!!.dcRoot.addView(animationCoin)
			}
			val dayContentView = animationDay!!.rootView.rootView.rootView.findViewById<View>(android.R.id.content)
			val dstP1 = IntArray(2)
			animationDay!!.getLocationInWindow(dstP1)
			val dstP2 = IntArray(2)
			dayContentView.getLocationInWindow(dstP2)
			// Positions are taken relative to each view's content root. The translation then moves
			// the coin centre onto the day centre, with the coin's vertical start clamped to at
			// least 0 and the tab height subtracted on landscape tablets.
			val dayX = dstP1[0] - dstP2[0]
			val dayY = dstP1[1] - dstP2[1]
			val coinContentView = coin.rootView.findViewById<View>(android.R.id.content)
			val srcP1 = IntArray(2)
			coin.getLocationInWindow(srcP1)
			val srcP2 = IntArray(2)
			coinContentView.getLocationInWindow(srcP2)
			val coinX = srcP1[0] - srcP2[0]
			val moveY = max(srcP1[1] - srcP2[1], 0)
			var dyDiff = 0f
			if (ContextUtils.isLandscapeTablet(requireContext())) {
				dyDiff = resources.getDimension(R.dimen.tab_height)
			}
			val tranAnim = TranslateAnimation(
				0f, (dayX - coinX - coin.width / 2 + animationDay!!.width / 2).toFloat(), 0f,
				dayY - moveY - dyDiff - coin.height / 2 + animationDay!!.height / 2)
			val scaleAnim = ScaleAnimation(1f, 0.16f, 1f, 0.16f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
			val animations = AnimationSet(true)
			animations.addAnimation(scaleAnim)
			animations.addAnimation(tranAnim)
			// The coin waits 700 ms, then shrinks to 16% while moving for 700 ms. Its end plays
			// the coin sound, removes the coin and decides on the cup. The glow is scheduled at
			// 1350 ms, which is 50 ms before the flight ends.
			val durationMillis: Long = 700
			animations.duration = durationMillis
			animations.startOffset = durationMillis
			animations.setAnimationListener(object : Animation.AnimationListener {
				override fun onAnimationStart(animation: Animation) {
					lockUi()
				}

				override fun onAnimationEnd(animation: Animation) {
					playSoundIfEnabled(SoundEffect.DC_COIN)
					binding?.dcRoot?.removeView(animationCoin)
					startAnimationTrophy(singleWin)
					animationCoin = null
				}

				override fun onAnimationRepeat(animation: Animation) {}
			})
			animations.fillAfter = true
			if (animationCoin != null) animationCoin!!.startAnimation(animations)
			startGlowAnimation()
		}
		cancelWinAnimation()
		updateRays()
		startSparklesAnimationAndUpdateSize()
	}

	internal fun debugUpdateUi() {
		setGridCellAdapterToDate(month, year)
	}

	/**
	 * Returns true only when the screen is neither a win screen nor TROPHY. On win screens it
	 * triggers continue only if the overlay is not already closing and its continue button is
	 * clickable. On TROPHY it finishes the cup animation and returns to the calendar; both of
	 * these return false.
	 */
	fun onBack(): Boolean {
		when (dcScreen) {
			DcScreen.WIN, DcScreen.WIN_WITHOUT_ANIM -> {
				if (dcWinAnimation != null && !dcWinAnimation!!.isClosing()) {
					val view = dcWinAnimation!!.continueButton()
					if (view != null && view.isClickable) dcWinAnimation!!.performContinue()
				}
			}
			DcScreen.TROPHY -> {
				if (trophyAnimation != null) trophyAnimation!!.finish()
				dcScreen = DcScreen.DC
				updateVisibilityCalendar()
			}
			else -> return true
		}
		return false
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.arguments?.let { args ->
			dcScreen = if ("com.lorrafen.sudoku.action.DC_WIN" == args.getString("key.dc.action", null)) DcScreen.WIN else DcScreen.DC
			extDate = args.getString("key.dc.ext.date", null)
			extGameId = args.getInt("key.dc.ext.game.id", 0)
			extShowRate = args.getBoolean("key.dc.ext.show.rate", false)
			val strFrom = args.getString("key.dc.ext.start.from")
			extFrom = strFrom?.let(::ExtraFrom)
		}
		listOfSentDates = ArrayList()
		Analytics.daily_screen.logEvent()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The retained instance keeps month, year, screen state and the adapter's selection across
		// view re-creation.
		retainInstance = true
		sound = SoundPlayer(getContext())
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dc, container, false)
		mSettings = GameSettings(requireContext())
		preferences = PreferencesImpl(requireContext())
		dcDateHelper = DcDateHelper(preferences!!)
		val needToShowRules: Boolean = !preferences!!.shouldShowDcWelcome()
		if (dcDateHelper!!.startDate().isEmpty() && !needToShowRules && dcScreen == DcScreen.DC) Analytics.dc_tutorial_show.logEvent(params = InstallSourceSetter)
		var selectedDate: String? = null
		// The extra date is consumed once by setting it to null. On a later view re-creation WIN
		// therefore becomes WIN_WITHOUT_ANIM and TROPHY drops back to DC, so the coin and cup
		// sequences do not replay. A date that does not split into exactly three parts is ignored.
		if (!TextUtils.isEmpty(extDate)) {
			val dateArr = Regex("-").split(extDate!!, 0).toTypedArray()
			extDate = null
			if (3 == dateArr.size) {
				if (month < 0) {
					month = dateArr[1].toInt()
					year = dateArr[2].toInt()
				}
				if (dcScreen == DcScreen.WIN) {
					animationDayDate = dateArr[0].toInt().toString() + "-" + dateArr[1].toInt() + "-" + dateArr[2].toInt()
				}
			}
		} else {
			if (dcScreen == DcScreen.WIN) {
				dcScreen = DcScreen.WIN_WITHOUT_ANIM
			} else if (dcScreen == DcScreen.TROPHY) {
				dcScreen = DcScreen.DC
			}
		}
		if (daysOfMonthAdapter != null) {
			selectedDate = daysOfMonthAdapter!!.selectedDate
		}
		// initUI must precede initWinTrophyAnimation, which inflates into the binding;
		// updateVisibilityCalendar then hides the calendar for win screens, and the UI is unlocked
		// last.
		initUI(selectedDate)
		if (isDcWinScreen) initWinTrophyAnimation()
		updateVisibilityCalendar()
		badgeCounter = binding!!.toolbarDc.toolbarDc.findViewById<BadgeCounter>(R.id.trophyRoomAlert)
		unlockUi()
		return binding!!.root
	}

	override fun onDcContinue() {
		playSoundIfEnabled(SoundEffect.DC_CONTINUE)
		adsManager.onScreenChanged(AppScreen.dc_calendar)
	}

	override fun onDcCupCollect() {
		playSoundIfEnabled(SoundEffect.DC_COLLECT_CUP)
		adsManager.onScreenChanged(AppScreen.dc_calendar)
		dcScreen = DcScreen.DC
		updateVisibilityCalendar()
	}

	override fun onDcCupUnlock() {
		playSoundIfEnabled(SoundEffect.DC_UNLOCK_CUP)
		adsManager.onScreenChanged(AppScreen.dc_cup_win)
		// Unlocks the UI one second after the cup unlocks, and only if the view still exists.
		binding?.dcRoot?.postDelayed({ unlockUi() }, 1000)
	}

	override fun onDcWin() {
		if (dcScreen != DcScreen.WIN_WITHOUT_ANIM) playSoundIfEnabled(SoundEffect.DC_WIN)
		adsManager.onScreenChanged(AppScreen.dc_win)
	}

	override fun onDestroyView() {
		// An interrupted coin flight never reaches its end callback, so the UI is unlocked here,
		// and animationDayDate is cleared so a new view will not look for that day again.
		if (animationCoin != null) {
			unlockUi()
			ViewAnimations.clearAnimation(animationCoin)
			animationCoin = null
			animationDayDate = ""
		}
		super.onDestroyView()
		if (sound != null) {
			sound!!.release()
			sound = null
		}
		binding = null
		ViewAnimations.clearAnimations(sparkles)
		ViewAnimations.clearAnimations(rays)
		cancelWinAnimation()
		cancelTrophyAnimation()
	}

	override fun onResume() {
		super.onResume()
		getActivity()?.let {
			WindowUtils.applyThemeColor(it, R.attr.dcTollbarBackgroundColor)
		}
		// Posted so the status bar and window settings apply after the view is attached.
		view?.post {
			activity?.let {
				WindowUtils.setLightStatusBar(it, false, ThemeUtils.resolveColor(it, R.attr.dcTollbarBackgroundColor))
				it.window?.let { window -> WindowUtils.setupWindow(window) }
			}
		}
	}

	private fun lockUi() {
		ThemeUtils.lockUi(activity)
	}

	/**
	 * After 1350 ms, if the view is still alive, marks the day in coin style once and then pulses
	 * it from 95% to 104% and back. A glow image is added above the day in its FrameLayout parent;
	 * it grows from 0.9 to 1.15 over 250 ms while fading from 0.8 to 0 over 500 ms, and is removed
	 * when it ends. This relies on closeWin having found animationDay.
	 */
	private fun startGlowAnimation() {
		val handler = Handler()
		handler.postDelayed({
			if (binding != null && context != null) {
				if (animationDayDate.isNotEmpty()) {
					animationDayDate = ""
					daysOfMonthAdapter?.setCoinsDayStyle(animationDay!!)
				}
				val pulseAnimation = AnimationSet(true)
				val growAnimation = ScaleAnimation(0.95f, 1.04f, 0.95f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
				growAnimation.fillAfter = false
				growAnimation.duration = 150
				growAnimation.startOffset = 100
				val shrinkAnimation = ScaleAnimation(1.04f, 0.95f, 1.04f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
				shrinkAnimation.fillAfter = false
				shrinkAnimation.duration = 150
				shrinkAnimation.startOffset = 250
				pulseAnimation.addAnimation(growAnimation)
				pulseAnimation.addAnimation(shrinkAnimation)
				animationDay?.startAnimation(pulseAnimation)
				val glow = ImageView(context)
				glow.layoutParams = animationDay!!.layoutParams
				glow.setImageResource(ThemeMapper.getGlowDrawable(safetyColorTheme))
				val parent = animationDay!!.parent as FrameLayout
				parent.addView(glow)
				glow.z = 10.0f
				val glowAnimation = AnimationSet(true)
				val fadeAnimation = AlphaAnimation(0.8f, 0.0f)
				fadeAnimation.duration = 500
				fadeAnimation.fillAfter = true
				val scaleAnimation = ScaleAnimation(0.9f, 1.15f, 0.9f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
				scaleAnimation.fillAfter = true
				scaleAnimation.duration = 250
				glowAnimation.addAnimation(scaleAnimation)
				glowAnimation.addAnimation(fadeAnimation)
				glowAnimation.fillAfter = true
				glowAnimation.setAnimationListener(object : Animation.AnimationListener {
					override fun onAnimationStart(animation: Animation) {}
					override fun onAnimationEnd(animation: Animation) {
						parent.removeView(glow)
					}

					override fun onAnimationRepeat(animation: Animation) {}
				})
				glow.startAnimation(glowAnimation)
			}
		}, 1350)
	}

	private fun unlockUi() {
		ThemeUtils.unlockUi(activity)
	}
}
