/*
 * Wraps one function as two listeners: apply calls it directly, while onSuccess passes it, cast to
 * p0_2, to F1.a.
 */
package adapters

import androidx.compose.ui.text.p0_2
import com.google.android.gms.tasks.OnSuccessListener
import com.inmobi.media.F1
import sx.f_2

class TaskResultAdapter(@JvmField val function: (Any) -> Unit) : OnSuccessListener<Any?>, f_2<Any, Unit> {

    override fun apply(p0: Any): Unit = function(p0)

    override fun onSuccess(p0: Any?) {
        F1.a(function as p0_2, p0)
    }
}
