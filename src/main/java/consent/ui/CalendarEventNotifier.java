/*
 * Holds one captured value and a kind code set at construction; invoke branches on the kind to
 * emit a consent signal or build a log message.
 */
package consent.ui;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import io.reactivex.subjects.PublishSubject;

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
        // Kind 0 expects a ConsentFragmentFactory and pushes Unit to its signal subject; any other
        // kind expects a String, so "x" gives "Callback - onCalendarEvent: x".
        switch (i) {
            case 0:
                PublishSubject<Unit> signal = ((ConsentFragmentFactory) obj).getConsent().getSignal();
                signal.onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                return "Callback - onCalendarEvent: " + (String) obj;
        }
    }
}
