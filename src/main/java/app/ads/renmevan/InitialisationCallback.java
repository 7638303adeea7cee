/*
 * Adapts two untyped values to two callback interfaces. For the ad SDK's initialisation listener
 * they are read as a success action and a failure handler. For the other interface they are cast
 * to other types and passed, with the callback's argument, to c_2.c. An instance works only
 * through the interface whose types match what the constructor was given.
 */
package app.ads.renmevan;

import com.lormetix.adn.d.o;
import com.lormetix.adn.j.e_2;
import com.lormetix.adn.audio.session.c_2;

import adinit.InitFailureHandler;
import adinit.InitSuccessAction;

import net.pubnative.lite.sdk.HyBid;

public final class InitialisationCallback implements HyBid.InitialisationListener, o.a_2 {
    public final Object first;
    public final Object second;

    public InitialisationCallback(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override // o.a_2
    public void a(Object obj) {
        c_2.c((com.lormetix.adn.k.b_2.a_2) this.first, (e_2) this.second, (com.lormetix.adn.k.b_2) obj);
    }

    @Override // net.pubnative.lite.sdk.HyBid.InitialisationListener
    public void onInitialisationFinished(boolean z) {
        InitSuccessAction initSuccessAction = (InitSuccessAction) this.first;
        InitFailureHandler initFailureHandler = (InitFailureHandler) this.second;
        if (z) {
            initSuccessAction.invoke();
        } else {
            initFailureHandler.invoke(new Exception("initialization failed"));
        }
    }
}
