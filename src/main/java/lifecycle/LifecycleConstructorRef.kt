/*
 * Creator function that builds a LifecycleImpl from a LifecycleDi bundle.
 */
package lifecycle

import lifecycle.LifecycleImpl.LifecycleDi

internal object LifecycleConstructorRef : (LifecycleDi) -> LifecycleImpl {

    override fun invoke(from: LifecycleDi): LifecycleImpl = LifecycleImpl(from)

}
