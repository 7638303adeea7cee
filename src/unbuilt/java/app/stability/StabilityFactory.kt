/*
 * Lets SingletonHolder hold a Stability built from a Context through its constructor.
 */
package app.stability

import android.content.Context
import app.utils.SingletonHolder

class StabilityFactory : SingletonHolder<Stability, Context>(::Stability)
