package identification2

import com.google.android.gms.common.internal.Preconditions
import kotlinx.coroutines.tasks.await

internal class FirebaseLimitedAccessId(tag: String) : BaseLimitedAccessId(tag) {
    /**
     * Runs on the IO context chosen by the base class, and awaits the task result.
     */
    override suspend fun getId(): String {
        val m = gs.e_2.m_2
        val app = ar.e_2.c()
        Preconditions.checkArgument(true,"Null is not a valid value of FirebaseApp.")
        return (app.b(gs.f_2::class.java) as gs.e_2).id.await()
    }
}
