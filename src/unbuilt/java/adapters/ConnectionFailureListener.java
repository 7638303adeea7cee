/*
 * Receives Google API client connection failures and hands each ConnectionResult straight to
 * zb_2.a, keeping no state of its own.
 */
package adapters;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.zb_2;

public final class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override // com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        zb_2.a(connectionResult);
    }
}
