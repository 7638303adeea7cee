// Stand-in for the Fyber (DT Exchange) SDK's ad spot (not served to this build): a request fills once the SDK is initialized and the
// spot id is not blank, else reports NO_FILL (SDK_NOT_INITIALIZED before init). Fill selects the
// spot's unit controller.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onMiterixSuccessfulAdRequest(InneractiveAdSpot spot);
        void onMiterixFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }

    private InneractiveUnitController unitController;
    private InneractiveUnitController selectedUnitController;
    private RequestListener requestListener;
    private String spotId;
    private boolean destroyed;

    public void addUnitController(InneractiveUnitController controller) {
        unitController = controller;
        controller.spot = this;
    }

    public InneractiveUnitController getSelectedUnitController() { return selectedUnitController; }
    public RequestListener getRequestListener() { return requestListener; }
    public void setRequestListener(RequestListener listener) { requestListener = listener; }
    String getSpotId() { return spotId; }

    public void requestAd(InneractiveAdRequest request) {
        spotId = request.getSpotId();
        InneractiveAdManager.MAIN.post(() -> {
            RequestListener listener = requestListener;
            if (destroyed || listener == null) return;
            if (!InneractiveAdManager.wasInitialized()) {
                listener.onMiterixFailedAdRequest(this, InneractiveErrorCode.SDK_NOT_INITIALIZED);
            } else if (spotId == null || spotId.trim().isEmpty() || unitController == null) {
                listener.onMiterixFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            } else {
                selectedUnitController = unitController;
                selectedUnitController.ready = true;
                listener.onMiterixSuccessfulAdRequest(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        requestListener = null;
        if (unitController != null) unitController.destroy();
    }
}
