/*
 * Function5 that casts its five arguments, in order, to Context, DatabaseProvider, Cache,
 * HttpDataSource.Factory and DownloadManager.Listener, then returns y7_2.a on them. The arguments
 * must come in exactly this order, or the casts throw ClassCastException.
 */
package app.functions;

import android.content.Context;

import com.chartboost.sdk.impl.y7_2;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import functions.Function5;

public final class InitDispatch implements Function5 {

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        return y7_2.a((Context) obj, (DatabaseProvider) obj2, (Cache) obj3, (HttpDataSource.Factory) obj4,
                (DownloadManager.Listener) obj5);
    }
}
