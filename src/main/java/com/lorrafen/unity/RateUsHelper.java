/*
 * Lets Unity open this app's store page or request the in-app review prompt, both against the
 * current Unity activity. OpenAppInPlayStore tries the market link first and falls back to the web
 * page if starting it throws. ShowRateUsDialog requests a review flow asynchronously and launches
 * it only once the request succeeds.
 */
package com.lorrafen.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

public class RateUsHelper {
	private static final String MARKET_APP_DETAILS_ID = "market://details?id=";
	private static final String MARKET_WEB_DETAILS_ID = "https://play.google.com/store/apps/details?id=";

	public static void OpenAppInPlayStore(String packageName) {
		Activity activity = UnityPlayer.currentActivity;
		if (!OpenLink(activity, MARKET_APP_DETAILS_ID + packageName)) {
			OpenLink(activity, MARKET_WEB_DETAILS_ID + packageName);
		}
	}

	private static boolean OpenLink(Context context, String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(link));
		try {
			RateUsHelper.safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void ShowRateUsDialog() {
		final Activity activity = UnityPlayer.currentActivity;
		final ReviewManager manager = ReviewManagerFactory.create(activity);
		final Task<ReviewInfo> request = manager.requestReviewFlow();
		request.addOnCompleteListener(task -> ShowRateUsDialogOnCompleteListener(task, manager, activity));
	}

	private static void ShowRateUsDialogOnCompleteListener(@NonNull Task<ReviewInfo> task, ReviewManager manager, Activity activity) {
		// A failed request is dropped without notice, and the result of launchReviewFlow is not
		// observed.
		if (task.isSuccessful()) {
			ReviewInfo reviewInfo = task.getResult();
			manager.launchReviewFlow(activity, reviewInfo);
		}
	}

	/**
	 * Logs a debug line and then starts the activity; a null intent is ignored.
	 */
	public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}
