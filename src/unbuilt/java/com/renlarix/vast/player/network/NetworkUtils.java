/*
 * Provides two static network helpers for the VAST player. One classifies the active connection as
 * Wi-Fi or a mobile generation. The other checks a list of media files in order on a background
 * thread until one is cached or answers an HTTP request, and otherwise maps the last HTTP error to
 * a VastError. Every probe result reaches the caller through a Handler bound to the main looper,
 * so callback code runs on the UI thread while the blocking waits stay off it, and exceptions
 * thrown by the callback are logged through StabilityHelper.
 */
package com.renlarix.vast.player.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.renlarix.sdk.StabilityHelper;
import com.renlarix.vast.player.CallbackWithVastError;
import com.renlarix.vast.player.VastError;
import com.renlarix.vast.player.model.VastUtils;
import com.renlarix.vast.player.model.vo.VastMediaFile;
import com.renlarix.vast.player.utils.DiskCacheUtil;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.ExecutionException;

import httpcore.HttpRequest;
import httpcore.HttpStatusException;
import httpcore.TimeoutRetryPolicy;

import httptoolbox.ResponseFuture;
import httptoolbox.StringHttpRequest;

public class NetworkUtils {
    /**
     * Shared by all probes; posting through it moves each callback from the worker thread to the
     * main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static NetworkType getNetworkType(Context context) throws Throwable {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // No active network, or one that is not connected, yields null rather than UNKNOWN, so
        // callers can tell offline apart from an unrecognised link.
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // For mobile links the radio subtype decides the generation: for example LTE maps
                // to MOBILE_4G and UMTS to MOBILE_3G, and any subtype not listed falls to UNKNOWN.
                final int networkType = networkInfo.getSubtype();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return NetworkType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case 19: // LTE carrier aggregation, not a public constant
                        return NetworkType.MOBILE_4G;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetworkType.MOBILE_5G;
                    default:
                        return NetworkType.UNKNOWN;
                }
            } else {
                // Connected transports other than Wi-Fi and mobile, such as Ethernet, are reported
                // as UNKNOWN.
                return NetworkType.UNKNOWN;
            }
        } else {
            return null;
        }
    }

    public static void probeMediaFiles(final Context context,
                                       final List<VastMediaFile> vastMediaFiles,
                                       final CallbackWithVastError<VastMediaFile> callback) throws Throwable {
        new Thread(() -> {
            try {
                // Starts at HTTP_OK and is overwritten only when a request fails with an
                // HttpStatusException, so it ends holding the last HTTP error seen; an empty list,
                // or failures without a status, leave 200 and end as UNIDENTIFIED.
                int errorStatusCode = HttpURLConnection.HTTP_OK;
                for (final VastMediaFile vastMediaFile : vastMediaFiles) {
                    // A file that DiskCacheUtil reports as cached is accepted at once without a
                    // request, and the return ends the whole probe, so later files are not
                    // checked.
                    if (DiskCacheUtil.containsFileCache(vastMediaFile.getUrl())) {
                        handler.post(() -> {
                            try {
                                callback.onComplete(vastMediaFile, null);
                            } catch (Throwable e) {
                                StabilityHelper.logException(NetworkUtils.class, e);
                            }
                        });
                        return;
                    }

                    final ResponseFuture<String> responseFuture = ResponseFuture.newFuture();
                    final HttpRequest<String> request = new StringHttpRequest(4, vastMediaFile.getUrl(), responseFuture, responseFuture);
                    request.setRetryPolicy(new TimeoutRetryPolicy(4000, 0, 1.0F));
                    VastUtils.addToRequestQueue(context, request);

                    try {
                        // Blocks this worker thread until the queued request finishes; a normal
                        // return counts as success whatever the body holds.
                        responseFuture.get();
                        handler.post(() -> {
                            try {
                                callback.onComplete(vastMediaFile, null);
                            } catch (Throwable e) {
                                StabilityHelper.logException(NetworkUtils.class, e);
                            }
                        });
                        return;
                    } catch (InterruptedException e) {
                        // An interrupt is logged and the loop moves on to the next file without
                        // changing errorStatusCode.
                        StabilityHelper.logException(NetworkUtils.class, e);
                    } catch (ExecutionException e) {
                        // Only status errors are recorded; other causes are dropped and the next
                        // file is tried.
                        if (e.getCause() instanceof HttpStatusException) {
                            final HttpStatusException httpExc = (HttpStatusException) e.getCause();
                            errorStatusCode = httpExc.response.statusCode;
                        }
                    } catch (final RuntimeException e) {
                        StabilityHelper.logException(NetworkUtils.class, e);
                    }
                }

                VastError error = VastError.UNIDENTIFIED;
                // Example: if the first file returns 404 and the second fails without a status,
                // errorStatusCode stays 404 and MEDIAFILE_NOT_FOUND is reported; a last status of
                // 408 gives MEDIAFILE_TIMEOUT instead.
                if (errorStatusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    error = VastError.MEDIAFILE_NOT_FOUND;
                } else if (errorStatusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                    error = VastError.MEDIAFILE_TIMEOUT;
                }
                // The posted lambda needs an effectively final copy, because error is reassigned
                // above.
                final VastError finalError = error;
                handler.post(() -> {
                    try {
                        callback.onComplete(null, finalError);
                    } catch (Throwable e) {
                        StabilityHelper.logException(NetworkUtils.class, e);
                    }
                });
            } catch (Throwable e) {
                // Any failure escaping the loop is logged and reported as UNIDENTIFIED.
                StabilityHelper.logException(NetworkUtils.class, e);
                handler.post(() -> {
                    try {
                        callback.onComplete(null, VastError.UNIDENTIFIED);
                    } catch (Throwable t) {
                        StabilityHelper.logException(NetworkUtils.class, t);
                    }
                });
            }
        }).start();
    }
}
