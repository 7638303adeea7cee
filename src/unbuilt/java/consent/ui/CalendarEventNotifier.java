package consent.ui;

import functions.Function0;

import lang.Unit;

import signals.Signal;

/**
 * Kind 0 emits a Unit on the consent signal; any other kind builds a log string from the captured
 * text.
 */
public final class CalendarEventNotifier implements Function0 {
    public final Object captured;
    public final int kind;

    public CalendarEventNotifier(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    public final Object invoke() {
        int i = this.kind;
        Object obj = this.captured;
        switch (i) {
            case 0:
                Signal signal = ((ConsentFragmentFactory) obj).consent.signal;
                signal.emit(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                // Here the captured object must be a String, or the cast throws.
                return androidx.browser.trusted.c_2.a("Callback - onCalendarEvent: ", (String) obj);
        }
    }
}
