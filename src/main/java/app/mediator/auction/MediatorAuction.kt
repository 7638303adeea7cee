/*
 * Runs a price auction between a main ad loader and a bidding ad loader and returns a single
 * outcome. awaitResult starts both loaders in the background scope and waits for the main result.
 * It waits for the bidding result only when bidding is enabled and set to wait, then calls
 * runAuction on the main dispatcher before resuming the caller. interrupt can end this early: the
 * first successful call cancels the loading job and runs the auction on whatever the loaders hold.
 * runAuction stores its outcome under lock only when main did not succeed, and later calls return
 * that stored outcome.
 */
package app.mediator.auction

import androidx.annotation.MainThread
import app.ads.config2.BiddingConfig
import app.impression.ImpressionId
import app.auction.AdModel
import mediator.MediatorResult
import app.coroutines2.AppScopes
import app.mediator.log.MediatorLog
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Auction between main and bidding ad
 * [awaitResult] is cancellable on expression is canceled
 * You can [interrupt] it to stop auction and get result from rhe current state
 */
class MediatorAuction<AdT : AdModel, MediatorParams>(
		private val tag: String,
		val mainLoader: BaseMediatorLoader<AdT, MediatorParams>,
		val biddingLoader: BaseMediatorLoader<AdT, MediatorParams>,
		val biddingConfig: BiddingConfig,
) {

	/**
	 * Guards result so the interrupt path and the awaitResult coroutine cannot both compute and
	 * store an outcome at once.
	 */
	private val lock: Any = Any()
	/**
	 * Set by the first interrupt that gets past the readiness checks and never cleared, so
	 * isFinished stays false from then on.
	 */
	private val interrupted = AtomicBoolean(false)
	private var job: Job? = null
	private var result: MediatorResult<AdT>? = null
	/**
	 * Set once the awaitResult coroutine ends, whether it ends with a result or a failure.
	 */
	private val resultReady = AtomicBoolean(false)

	@MainThread
	fun selectWinner(main: MediatorResult.Success<AdT>, bidding: MediatorResult.Success<AdT>): MediatorResult.Success<AdT> {
		// A missing price counts as 0.0, so an unpriced ad loses to any priced one.
		val mainCPM: Double = main.price()?.value ?: 0.0
		val biddingCPM: Double = bidding.price()?.value ?: 0.0
		MediatorLog.fine { "$tag COMPARE CPM: MAIN: $mainCPM, BIDDING: $biddingCPM" }
		// The comparison is strict, so a tie goes to main: with main 1.5 and bidding 1.5, main is
		// returned and the bidding ad is destroyed.
		return if (biddingCPM > mainCPM) {
			MediatorLog.fine { "$tag BIDDING WON" }
		  main.ad.destroy()
			bidding
		} else {
			MediatorLog.fine { "$tag MAIN WON" }
		  bidding.ad.destroy()
			main
		}
	}

	fun runAuction(main: MediatorResult<AdT>, bidding: MediatorResult<AdT>): MediatorResult<AdT> {
		synchronized(lock) {
			// A stored outcome short-circuits every later auction.
			result?.let {
				return it
			}
			var newResult: MediatorResult<AdT> = main
			if (main is MediatorResult.Success) {
				newResult = if (bidding is MediatorResult.Success) {
					MediatorLog.fine { "$tag START AUCTION" }
					selectWinner(main, bidding)
				} else {
					MediatorLog.info {
							"$tag ${if (biddingConfig.isEnabled) "BIDDING AD FAILED" else "BIDDING DISABLED"}, RETURN MAIN"
					}
					main
				}
			} else {
				// When main failed and bidding is enabled, the bidding result is returned even if
				// it also failed.
				if (biddingConfig.isEnabled) {
					MediatorLog.info { "$tag ENABLE USE BIDDING WITHOUT MAIN" }
					newResult = bidding
				} else {
					MediatorLog.fine { "$tag AUCTION FAILED & BIDDING IS DISABLED, RETURN MAIN" }
				}
				// only the outcome without a ready main ad is cached
				result = newResult
			}
			return newResult
		}
	}

	fun interrupt(force: Boolean, destroyAd: Boolean): LoadState {
		if (isFinished()) {
			MediatorLog.info { "$tag LOADING ALREADY FINISHED" }
			return LoadState.IdleState
		}
		MediatorLog.info { "$tag TRY TO INTERRUPT (FORCE = $force, destroyAd=$destroyAd)" }
		// Without force, interrupt waits for main to complete and, when waitBidding is set, for
		// bidding to complete as well.
		if (!force && !mainLoader.isCompleted()) {
			MediatorLog.info { "$tag INTERRUPTION SKIPPED BECAUSE MAIN AD IS NOT READY YET" }
			return if (biddingConfig.isEnabled) LoadState.MainLoading()
			else LoadState.NoAdState
		}
		if (!force && biddingConfig.isWaitBidding && !biddingLoader.isCompleted()) {
			MediatorLog.info {
					"$tag INTERRUPTION SKIPPED ACCORDING TO CONDITIONS (waitBidding == true && biddingLoader still has no result)"
			}
			return LoadState.BiddingLoading()
		}
		// Only the first interrupt cancels the job and calls load(destroyAd); any repeat just
		// re-reads getResult.
		val result: MediatorResult<AdT> = if (interrupted.compareAndSet(false, true)) {
			job?.cancel(CancellationException("Interrupt"))
			MediatorLog.info { "$tag INTERRUPTED" }
			runAuction(mainLoader.load(destroyAd), biddingLoader.load(destroyAd))
		} else {
			MediatorLog.fine { "$tag double interrupt (do nothing)" }
			runAuction(mainLoader.getResult(), biddingLoader.getResult())
		}
		return when (result) {
			is MediatorResult.Success -> LoadState.Success(result)
			else -> LoadState.NoAdState
		}
	}

	fun isFinished(): Boolean {
		return resultReady.get() && !interrupted.get()
	}

	suspend fun awaitResult(params: MediatorParams, listener: ImpressionId): MediatorResult<AdT> {
		// Parent job of both loader coroutines, so a single cancel stops both.
		job = AppScopes.backgroundScope.launch {
			launch {
				mainLoader.loadSuspending(params, listener)
			}
			launch {
				biddingLoader.loadSuspending(params, listener)
			}
		}

		return suspendCancellableCoroutine { cont ->
			val resultJob = AppScopes.backgroundScope.launch {
				val auctionResult: Result<MediatorResult<AdT>> = try {
					ensureActive()
					val main = mainLoader.awaitResult().also {
						MediatorLog.fine { "$tag MAIN AD ${if (it is MediatorResult.Success) "READY" else "NOT READY"}" }
					}
					val bidding = if (biddingConfig.isEnabled && biddingConfig.isWaitBidding) {
						ensureActive()
						biddingLoader.awaitResult()
					} else biddingLoader.load(false)
					MediatorLog.fine { "$tag BIDDING AD ${if (bidding is MediatorResult.Success) "READY" else "NOT READY"}" }
					// Switches to the main dispatcher because selectWinner is marked MainThread.
					withContext(Dispatchers.Main) {
						Result.success(runAuction(main, bidding))
					}
				} catch (e: Exception) {
					// Any exception thrown while waiting, including cancellation, reaches the
					// caller as a failed Result.
					Result.failure(e)
				}
				resultReady.set(true)
				cont.resumeWith(auctionResult)
			}

			// If the caller's coroutine is cancelled, resultJob and this auction are handed to
			// CancelJobOnFailure.
			cont.invokeOnCancellation(CancelJobOnFailure(resultJob, this@MediatorAuction))
		}
	}

}
