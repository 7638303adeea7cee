package nd;

import android.view.View;

/** A binding's click listener: hands the click to the binding with the id of its source. */
public final class TutorialClickListener implements View.OnClickListener {
    private final ClickCallback listener;
    private final int sourceId;

    public TutorialClickListener(ClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
