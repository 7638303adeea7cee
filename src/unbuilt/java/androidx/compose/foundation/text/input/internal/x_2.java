/*
 * Defers either a semantics-node computation or the construction of an events repository,
 * depending on the selector. The captured object must be a CoreTextFieldSemanticsModifierNode for
 * selector 0, and a Context otherwise.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Context;

import com.lorrafen.analytics.fairfax.data.storage.db.FairFaxDatabase;

import dz.Function0;

import analytics.fairfax3.EventsRepositoryImpl;
import app.placeholder.EmptyMarker;

public final class x_2 implements Function0 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;
    public final Object c;

    public x_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // dz.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.f((CoreTextFieldSemanticsModifierNode) this.c);
            default:
                // Each call builds a new EventsRepositoryImpl from the event DAO of the database
                // that FairFaxDatabase.Companion.getInstance returns for the captured Context,
                // together with a new EmptyMarker.
                return new EventsRepositoryImpl(FairFaxDatabase.Companion.getInstance((Context) this.c).eventDao(), new EmptyMarker());
        }
    }
}
