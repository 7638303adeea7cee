/*
 * Wraps one object and serves it through three callback interfaces; each method casts the wrapped
 * object to the type its interface needs, so only the method matching that type can succeed.
 */
package consent.ui;

import androidx.activity.result.ActivityResultCallback;

import com.lorrafen.consent2.ui.consent.ConsentViewModel;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.util.h_2;

import java.nio.CharBuffer;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.input.UncheckedFilterReader;

public final class CallbackAdapter implements ActivityResultCallback, h_2, IOFunction {
    public final Object function;

    public CallbackAdapter(Object obj) {
        this.function = obj;
    }

    @Override // io.bidmachine.util.h_2
    public void execute(Object obj) {
        MraidAdView.c_2 callback = (MraidAdView.c_2) this.function;
        String s = (String) obj;
        MraidAdView view = callback.this$0;
        // Passes the view itself and the received string to o on the view's o_2 field.
        view.o_2.o(view, s);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public Object apply(Object obj) {
        return UncheckedFilterReader.e((UncheckedFilterReader) this.function, (CharBuffer) obj);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ((ConsentViewModel) this.function).handleBack();
    }
}
