/*
 * ServiceBinderBase implementation whose checks report the service as unusable and whose
 * connection, status and credential callbacks have no effect, so code holding it runs without a
 * real service.
 */
package ignite;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

import options.ServiceOptions;

/**
 * Implementation that does nothing and reports every state as false.
 */
public final class IgniteServiceStub extends ServiceBinderBase {
    @Override
    public final boolean isConnected() {
        return false;
    }

    @Override
    public final void disconnect() {
    }

    @Override
    public final void onCredentialsRequest(String requestId) {
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final Context getContext() {
        // Callers get null here and must guard any use of the Context.
        return null;
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final IIgniteServiceAPI getService() {
        // No service interface is exposed, so no remote call can be made through this object.
        return null;
    }

    @Override
    public final void onCredentialsRequestFailed(String requestId) {
    }

    /**
     * Credentials passed in are dropped, not stored.
     */
    @Override
    public final void onCredentialsRequestSuccess(String requestId, String credentials) {
    }

    /**
     * Binding events change no state, so isConnected still returns false afterwards.
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }

    @Override
    public final void onStatus(String status) {
    }

    @Override
    public final void onErrorStatus(String errorStatus) {
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void onServiceBound(ComponentName componentName, IBinder iBinder) {
    }

    /**
     * Both arguments go only to the base constructor; no method here reads them.
     */
    public IgniteServiceStub(IgniteContext igniteContext, ServiceOptions serviceOptions) {
        super(igniteContext, serviceOptions);
    }
}
